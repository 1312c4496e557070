/*
 * Builds an event record from a package name, event name, protocol type and JSON content string,
 * and turns one nested JSON object into a list of tracking URL records. The constructor sets the
 * inherited fields first, because parseUrls copies the package name, event type, timestamp and
 * event name into every TrackingUrl it creates. The priority comes from EventConfigStore, keyed by
 * package and protocol type. Any parse failure is logged and leaves the object only partly filled.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.EventConfigStore;
import com.xiaomi.onetrack.event2.EventInfo;
import app.bundle.security.storage.asset.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class EventBatch extends EventInfo {
    private static final String tag = null;

    private List<TrackingUrl> urls = null;

    public EventBatch(String pkgName, String eventName, String protocolType, String content) {
        try {
            setPkgName(pkgName);
            setEventType(protocolType);
            setEventName(eventName);
            setTimestamp(System.currentTimeMillis());

            JSONObject contentObj = new JSONObject(content);
            // The nested object is read before anything else from the content, so a missing key
            // throws here and skips the extras, the priority, URL parsing and flag removal.
            JSONObject eventsObj = contentObj.getJSONObject(StringDecoder.decode(new byte[]{}, 166));
            setExtras(contentObj);

            // The priority falls back to 0 when the store has no value for this package and
            // protocol type.
            int eventFlag = EventConfigStore.getInstance().getInt(pkgName, protocolType, StringDecryptor.decrypt(new byte[]{}, 128), 0);
            setPriority(eventFlag);

            parseUrls(eventsObj);
            // This must run after parseUrls, which reads the URL array from this same key.
            // Removing the key first would leave urls null.
            removeFlag(eventsObj);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 0) + e.toString());
        }
    }

    private void removeFlag(JSONObject key) {
        if (key == null) {
            return;
        }

        if (key.has(EventInfo.EventKeys.KEY_FLAG)) {
            key.remove(EventInfo.EventKeys.KEY_FLAG);
        }
    }

    public List<TrackingUrl> getUrls() {
        return urls;
    }

    /**
     * When the array is missing or empty, urls is left unchanged; otherwise it is replaced with a
     * new list. Blank entries are skipped, so an array of three with one empty string gives two
     * records. Some URLs get a random UUID appended, and which of two separators is used depends
     * on what the URL already contains.
     */
    public void parseUrls(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // 解析事件的跟踪URL，需要时加上uuid
        try {
            JSONArray urlArray = jsonObject.optJSONArray(EventInfo.EventKeys.KEY_FLAG);
            if (urlArray != null && urlArray.length() > 0) {
                ArrayList<TrackingUrl> urlList = new ArrayList<TrackingUrl>();
                for (int i = 0; i < urlArray.length(); i++) {
                    String url = urlArray.optString(i);
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains(StringDecryptor.decrypt(new byte[]{}, 52)) && (!url.contains(StringDecoder.decode(new byte[]{}, 82)))) {
                            if (url.contains(StringDecryptor.decrypt(new byte[]{}, 64))) {
                                url = url + StringDecoder.decode(new byte[]{}, 42) + UUID.randomUUID().toString();
                            } else {
                                url = url + StringDecryptor.decrypt(new byte[]{}, 216) + UUID.randomUUID().toString();
                            }
                        }
                        TrackingUrl record = new TrackingUrl();
                        record.setAppId(getPkgName());
                        record.setCategory(getEventType());
                        record.setTimestamp(getTimestamp());
                        record.setAppKey(getEventName());
                        record.setUrl(url);
                        urlList.add(record);
                    }
                }
                // The list is assigned only after the loop ends, so a Throwable partway through
                // keeps the previous value.
                urls = urlList;
            }
        } catch (Throwable e) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 223) + e.getMessage());
        }
    }

}
