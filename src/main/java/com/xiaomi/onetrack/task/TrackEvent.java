/*
 * Builds one event from a type, name, package and JSON content string, stamping the creation time
 * and taking its priority from EventConfigStore. The arguments come in the order type, name,
 * package, content; the parameter list of the constructor comment uses a different order.
 */
package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.config.EventConfigStore;
import com.xiaomi.onetrack.event2.EventInfo;
import app.bundle.security.storage.asset.Logger;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * 表示一个要记录的具体事件，包含了触发事件所需的所有信息。
 */
public class TrackEvent extends EventInfo {

    private static final String tag = null;

    /**
     * 构造一个事件对象。
     *
     * @param eventType 事件类型
     * @param pkgName   包名
     * @param eventName 事件名称
     * @param content   事件内容的 JSON 字符串
     */
    public TrackEvent(String eventType, String eventName, String pkgName, String content) {
        // The setters run in order. If the content is not a JSON object, the steps stop at
        // setExtras, so the event keeps its type, package, name and time but gets no extras or
        // priority from this constructor.
        try {
            setEventType(eventType);
            setPkgName(pkgName);
            setEventName(eventName);
            setCreateTime(System.currentTimeMillis());
            setExtras(new org.json.JSONObject(content));
            // 获取事件优先级，如果配置中没有指定，则默认为 1
            setPriority(EventConfigStore.getInstance().getInt(eventType, pkgName, StringDecryptor.decode(new byte[]{}, 103), 1));
        } catch (Exception e) {
            // 解析失败，记录日志
            Logger.error(StringDecoder.decode(new byte[]{}, 235), StringDecryptor.decode(new byte[]{}, 24) + e.toString());
        }
    }

}
