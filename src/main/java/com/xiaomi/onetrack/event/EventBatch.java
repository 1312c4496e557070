package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.event2.EventInfo;
import app.bundle.security.storage.asset.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class EventBatch extends EventInfo {
    private static final String tag = null;

    private List<EventRecord> events = null;

    public EventBatch(String pkgName, String eventName, String protocolType, String content) {
        try {
            setPkgName(pkgName);
            setEventType(protocolType);
            setEventName(eventName);
            setTimestamp(System.currentTimeMillis());

            JSONObject contentObj = new JSONObject(content);
            JSONObject eventsObj = contentObj.getJSONObject(StringDecoder.decode(new byte[]{}, 166));
            setExtras(contentObj);

            int eventFlag = ConfigManager3.getInstance().getInt(pkgName, protocolType, StringDecryptor.decrypt(new byte[]{}, 128), 0);
            setPriority(eventFlag);

            parseEvents(eventsObj);
            removeFlag(eventsObj);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 0) + e.toString());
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

    public List<EventRecord> getEvents() {
        return events;
    }

    public void parseEvents(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // 解析event表示的id，并生成uuid
        try {
            JSONArray eventIds = jsonObject.optJSONArray(EventInfo.EventKeys.KEY_FLAG);
            if (eventIds != null && eventIds.length() > 0) {
                ArrayList<EventRecord> eventList = new ArrayList<EventRecord>();
                for (int i = 0; i < eventIds.length(); i++) {
                    String eventIdString = eventIds.optString(i);
                    if (!TextUtils.isEmpty(eventIdString)) {
                        if (eventIdString.contains(StringDecryptor.decrypt(new byte[]{}, 52)) && (!eventIdString.contains(StringDecoder.decode(new byte[]{}, 82)))) {
                            if (eventIdString.contains(StringDecryptor.decrypt(new byte[]{}, 64))) {
                                eventIdString = eventIdString + StringDecoder.decode(new byte[]{}, 42) + UUID.randomUUID().toString();
                            } else {
                                eventIdString = eventIdString + StringDecryptor.decrypt(new byte[]{}, 216) + UUID.randomUUID().toString();
                            }
                        }
                        EventRecord event = new EventRecord();
                        event.setAppId(getPkgName());
                        event.setCategory(getEventType());
                        event.setTimestamp(getTimestamp());
                        event.setAppKey(getEventName());
                        event.setEventId(eventIdString);
                        eventList.add(event);
                    }
                }
                events = eventList;
            }
        } catch (Throwable e) {
            Logger2.log(StringDecryptor.decrypt(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 223) + e.getMessage());
        }
    }

}
