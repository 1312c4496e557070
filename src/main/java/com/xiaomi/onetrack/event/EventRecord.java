package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger2;

import app.codec.StringDecryptor;

public class EventRecord {
    private static final String tag = null;

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_REALTIME = 1;

    public static final int TYPE_ENCRYPTED = 2;


    private String appId = "";
    private String appKey = "";
    private String eventId;
    private String category = "";
    private long timestamp;
    private int eventType;

    private int retryCount = 0;

    public String getCategory() {
        return category;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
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
            if (TextUtils.isEmpty(eventId) ||
                    TextUtils.isEmpty(appId) ||
                    TextUtils.isEmpty(appKey)
            ) {
                return false;
            }
            return true;
        } catch (Exception exception) {
            Logger2.log(StringDecryptor.decrypt(new byte[]{}, 30), StringDecryptor.decrypt(new byte[]{}, 219) + exception.getMessage());
            return false;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
