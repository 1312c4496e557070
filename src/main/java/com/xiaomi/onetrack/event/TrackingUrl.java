/*
 * Carries one queued tracking URL with its app id and key, category, timestamp, row id and retry
 * count. appId, appKey and category start empty and url starts null, so a new instance stays
 * invalid until url, appId and appKey are set.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger;

import app.codec.StringDecryptor;

public class TrackingUrl {
    private static final String tag = null;

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_REALTIME = 1;

    public static final int TYPE_ENCRYPTED = 2;


    private String appId = "";
    private String appKey = "";
    private String url;
    private String category = "";
    private long timestamp;
    private int id;

    /**
     * Starts at 0 and changes only through setRetryCount.
     */
    private int retryCount = 0;

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and "" alike. For example, a url with appKey "" gives
            // false, while category and timestamp are not checked.
            if (TextUtils.isEmpty(url) ||
                    TextUtils.isEmpty(appId) ||
                    TextUtils.isEmpty(appKey)
            ) {
                return false;
            }
            return true;
        } catch (Exception exception) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 30), StringDecryptor.decrypt(new byte[]{}, 219) + exception.getMessage());
            return false;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
