/*
 * Holds one analytics event's name, package, priority, type, timestamp, create time and extra JSON
 * attributes. These can be set field by field, or through the nested Builder, whose build copies
 * every Builder field into a new EventInfo through its static accessors. isValid accepts an event
 * only when extras holds two required keys and both type and name are non-empty. The static
 * buildEventWithPlugin and buildRequestEvent each assemble a fresh JSON payload keyed by
 * EventKeys: identifiers, timestamp, plugin id, account and memory only for non-realtime events,
 * then device, locale, network, app, channel, mode and state fields for every event.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventParams;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.util.SessionInfo;
import com.xiaomi.onetrack.util.StatsManager;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.TrackingState;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * 事件信息，并提供构建上报事件 JSON 的方法
 */
public class EventInfo {
    private static final String tag = null;

    private String eventName; // 事件名称

    private String pkgName; // 包名

    private int priority; // 事件优先级

    private String eventType; // 事件类型

    private long createTime; // 事件创建时间

    private long timestamp; // 事件时间戳

    /**
     * Must contain the two keys checked by isValid for the event to be accepted; the setter,
     * getter and Builder store and return the same object reference, so later changes to it are
     * seen by every holder.
     */
    private JSONObject extras; // 事件其他属性

    /**
     * 设置事件的时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 获取事件的时间戳
     *
     * @return 事件的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取事件类型
     *
     * @return 事件类型
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 获取事件名称
     *
     * @return 事件名称
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPkgName() {
        return pkgName;
    }

    /**
     * 获取事件优先级
     *
     * @return 事件优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取事件的其他属性
     *
     * @return 事件的其他属性
     */
    public JSONObject getExtras() {
        return extras;
    }

    /**
     * 获取事件创建时间
     *
     * @return 事件创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 检查事件是否有效
     *
     * @return 是否有效
     */
    public boolean isValid() {
        // 校验 extras 是否为空，以及是否包含两个必需字段
        // 校验 eventType 和 eventName 是否为空
        try {
            // The checks short-circuit left to right, so a null extras returns false before has()
            // runs; TextUtils.isEmpty treats null and "" alike. For example, extras with only one
            // of the two keys gives false even when name and type are set.
            return extras != null && extras.has(StringDecoder.decode(new byte[]{}, 74)) && extras.has(StringDecoder.decode(new byte[]{}, 246)) && !TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(eventName);
        } catch (Exception e) {
            // Any exception raised during the checks is logged here and not rethrown, so the
            // method falls through to return false.
            Logger.error(StringDecryptor.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 232), e);
        }
        return false;
    }

    /**
     * 默认构造函数。
     */
    public EventInfo() {

    }

    /**
     * 设置事件类型
     *
     * @param eventType 事件类型
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * 设置事件名称
     *
     * @param eventName 事件名称
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 设置包名
     *
     * @param pkgName 包名
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Only Builder.build calls this private constructor; Builder fields that were never set arrive
     * as null, 0 or 0L.
     */
    private EventInfo(Builder builder) {
        this.timestamp = Builder.getTimestamp(builder);
        this.eventName = Builder.getEventName(builder);
        this.pkgName = Builder.getPkgName(builder);
        this.eventType = Builder.getEventType(builder);
        this.priority = Builder.getPriority(builder);
        this.extras = Builder.getExtras(builder);
        this.createTime = Builder.getCreateTime(builder);
    }

    /**
     * 设置事件优先级
     *
     * @param priority 事件优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 设置事件的其他属性
     *
     * @param extras 事件的其他属性
     */
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * 获取事件对象
     *
     * @param name          事件名称
     * @param config        配置信息
     * @param hook          钩子相关
     * @param sessionInfo   会话信息（包状态）
     * @param isAdMode      广告开关
     */
    public static JSONObject buildEvent(String name, Configuration config, OneTrack.IEventHook hook, SessionInfo sessionInfo, boolean realtime, boolean isAdMode) throws JSONException {
        // Passing an empty plugin id makes addPluginId fall back to config.getPluginId(), so
        // events built here always carry the configured plugin id when not realtime.
        return buildEventWithPlugin(name, config, hook, "", sessionInfo, realtime, isAdMode);
    }

    /**
     * 设置事件创建时间
     *
     * @param createTime 事件创建时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Fluent builder whose setters return this so calls can be chained. build may be called more
     * than once; each call creates a separate EventInfo, and all of them share the same extras
     * reference.
     */
    public static class Builder {

        private String eventName; // 事件名称

        private String pkgName; // 包名

        private int priority; // 事件优先级

        private String eventType; // 事件类型

        private long createTime; // 事件创建时间

        private long timestamp; // 事件时间戳

        private JSONObject extras; // 事件其他属性

        /**
         * The static accessors take the builder as an argument so the private EventInfo
         * constructor can read its fields; being public, they also let any holder of a Builder
         * read them.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getPkgName(Builder builder) {
            return builder.pkgName;
        }

        public static String getEventType(Builder builder) {
            return builder.eventType;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }


        public Builder() {

        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Reads the builder's current values at the moment of the call; setters called afterwards
         * do not affect an EventInfo already built.
         */
        public EventInfo build() {
            return new EventInfo(this);
        }
    }

    public static final int TYPE_REALTIME = 0;
    public static final int TYPE_BATCH = 1;
    public static final int TYPE_DEBUG = 2;

    /**
     * 获取事件字段对象
     *
     * @param eventName     事件名称
     * @param config        配置信息
     * @param hook          钩子相关
     * @param pluginId      插件id
     * @param sessionInfo   会话信息（包状态）
     * @param isAdMode      广告开关
     */
    public static JSONObject buildEventWithPlugin(String eventName, Configuration config, OneTrack.IEventHook hook, String pluginId, SessionInfo sessionInfo, boolean realtime, boolean isAdMode) throws JSONException {
        // A new JSONObject is built on every call and nothing is cached, so each field reflects
        // device and tracking state at call time; any JSONException from put propagates to the
        // caller.
        JSONObject event = new JSONObject();
        Context context = AppContext.getContext();
        boolean isInternational;
        // 添加事件名称
        event.put(EventKeys.KEY_EVENT_NAME, eventName);
        // 非实时埋点
        if (!realtime) {
            // 是否国际站，一种是app，另一种是兼容sdk
            isInternational = CompatUtils.isCompatMode() ? CompatUtils.isInternational() : config.isInternational();
            // The branches are exclusive: international events may carry a recommend id but never
            // IMEI or OAID, while other events carry IMEI and OAID but no recommend id.
            if (isInternational) {
                // 如果客户关注了事件，则添加recommendId
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        event.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // JSONObject.put with a null value removes the key, so a null IMEI or OAID leaves
                // that field absent rather than written as null.
                String imei = DeviceUtil.getImei(context);
                event.put(EventKeys.KEY_IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                event.put(EventKeys.KEY_OAID, oaid);
            }
            // 添加事件时间戳
            event.put(EventKeys.KEY_TIMESTAMP, StatsManager.getInstance().getTimestamp());
            // The timestamp above comes from StatsManager, while KEY_CREATE_TIME below is the
            // current wall clock; for the plugin id a non-empty caller value wins over the
            // configured one.
            addPluginId(event, config, pluginId);
            // 添加用户信息
            addAccountInfo(event, context);
            // Memory, like the identifiers, timestamp, plugin id and account fields, appears only
            // when realtime is false.
            event.put(EventKeys.KEY_MEMORY, CompatUtils.getMemory());
        }
        // 添加机型
        event.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        // 添加系统版本
        event.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        // Constant value written to every event, realtime or not, as is the fixed info value
        // further down.
        event.put(EventKeys.KEY_FIXED_TAG, StringDecoder.decode(new byte[]{}, 197));
        // 添加地区
        event.put(EventKeys.KEY_REGION, CompatUtils.getRegion());
        // 添加网络模式
        event.put(EventKeys.KEY_NETWORK, CompatUtils.getNetwork());
        // 添加会话id
        event.put(EventKeys.KEY_SESSION_ID, CompatUtils.getSessionId());
        // 添加进程名
        event.put(EventKeys.KEY_PROCESS, AppContext.getProcessName());
        // Create time is taken here at build time, whereas buildRequestEvent takes it from the
        // caller's EventParams.
        event.put(EventKeys.KEY_CREATE_TIME, System.currentTimeMillis());
        // 添加语言
        event.put(EventKeys.KEY_LOCALE, CompatUtils.getLocale());
        // 添加网络类型
        event.put(EventKeys.KEY_SERVICE_INFO, NetworkUtils.getNetType(context).toString());
        // 添加运营商信息
        event.put(EventKeys.KEY_CARRIER, CompatUtils.getCarrier());
        event.put(EventKeys.KEY_FIXED_INFO, StringDecryptor.decode(new byte[]{}, 153));
        // 添加appId
        if (isAdMode) {
            // Ad mode switches to the separate ad-event app id from config; KEY_IS_AD just below
            // records which of the two was used.
            event.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            event.put(EventKeys.KEY_APP_ID, config.getAppId());
        }
        // 添加广告标识
        event.put(EventKeys.KEY_IS_AD, isAdMode);
        // 添加版本标识
        event.put(EventKeys.KEY_VERSION_NAME, AppContext.getVersionName());
        // 添加渠道
        String tempChannel = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : StringDecryptor.decode(new byte[]{}, 96);
        // When config returns a null or empty channel, a fixed default channel is written instead.
        event.put(EventKeys.KEY_CHANNEL, tempChannel);
        // 添加模式
        OneTrack.Mode mode = (config.getMode() != null) ? config.getMode() : OneTrack.Mode.APP;
        // A null mode in config defaults to OneTrack.Mode.APP, so getType is never called on null.
        String modeValue = mode.getType();
        event.put(EventKeys.KEY_MODE, modeValue);
        // 添加开机时间
        event.put(EventKeys.KEY_BOOT_TIME, StringUtil.format(TrackingState.getBootTime()));
        // 添加debug标志
        if (Logger.debug) {
            // The debug key is added only while Logger.debug is set; otherwise it is absent rather
            // than false.
            event.put(EventKeys.KEY_DEBUG, true);
        }
        // sessionInfo is dereferenced for every event whatever the realtime flag, so a null
        // sessionInfo throws NullPointerException.
        event.put(EventKeys.KEY_PACKAGE_STATE, sessionInfo.getPackageState());
        // 添加useragent
        event.put(EventKeys.KEY_UA, DeviceUtil.getUserAgent());
        // 添加是否是实时埋点事件的标志
        event.put(EventKeys.KEY_IS_REALTIME, realtime);
        // The returned object is the caller's own; later changes to it affect no other event.
        return event;
    }

    /**
     * 获取事件对象
     *
     * @param eventParams   事件相关实体
     * @param config        配置信息
     * @param hook          钩子相关
     * @param sessionInfo   会话信息（包状态）
     * @param isAdMode      广告开关
     * @param realtime      是否实时埋点
     */
    public static JSONObject buildRequestEvent(EventParams eventParams, Configuration config, OneTrack.IEventHook hook, SessionInfo sessionInfo, boolean realtime, boolean isAdMode) throws JSONException {
        // Same layout as buildEventWithPlugin, but the event name, account, create time, app id
        // and channel come from eventParams, not from config, TrackingState or the clock.
        // KEY_IS_AD is written before the device fields here, and the result also carries
        // KEY_REQUEST_TAG.
        JSONObject event = new JSONObject();
        Context context = AppContext.getContext();
        boolean isInternational;
        // 添加事件名称
        event.put(EventKeys.KEY_EVENT_NAME, eventParams.getEventName());
        // 非实时埋点
        if (!realtime) {
            // 是否国际站，一种是app，另一种是兼容sdk
            isInternational = CompatUtils.isCompatMode() ? CompatUtils.isInternational() : config.isInternational();
            if (isInternational) {
                // 如果客户关注了事件，则添加recommendId
                if (hook != null && hook.isRecommendEvent(eventParams.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        event.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                event.put(EventKeys.KEY_IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                event.put(EventKeys.KEY_OAID, oaid);
            }

            // 添加事件时间戳
            event.put(EventKeys.KEY_TIMESTAMP, StatsManager.getInstance().getTimestamp());
            // The plugin id is always the configured one here; unlike addPluginId, there is no
            // caller override.
            event.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
            // Account fields are written only when both the id and the type in eventParams are
            // non-empty; either one alone adds neither.
            if (!TextUtils.isEmpty(eventParams.getAccountId()) && !TextUtils.isEmpty(eventParams.getAccountType())) {
                event.put(EventKeys.KEY_ACCOUNT_ID, eventParams.getAccountId());
                event.put(EventKeys.KEY_ACCOUNT_TYPE, eventParams.getAccountType());
            }
            event.put(EventKeys.KEY_MEMORY, CompatUtils.getMemory());
        } // end of !realtime

        // 添加广告标识
        event.put(EventKeys.KEY_IS_AD, isAdMode);
        // 添加机型
        event.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        // 添加系统版本
        event.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        event.put(EventKeys.KEY_FIXED_TAG, StringDecoder.decode(new byte[]{}, 248));
        // 添加地区
        event.put(EventKeys.KEY_REGION, CompatUtils.getRegion());
        // 添加网络模式
        event.put(EventKeys.KEY_NETWORK, CompatUtils.getNetwork());
        // 添加会话id
        event.put(EventKeys.KEY_SESSION_ID, CompatUtils.getSessionId());
        // 添加进程名
        event.put(EventKeys.KEY_PROCESS, AppContext.getProcessName());
        // Uses the create time recorded in eventParams, so a request event keeps its original
        // creation moment.
        event.put(EventKeys.KEY_CREATE_TIME, eventParams.getCreateTime());
        // 添加语言
        event.put(EventKeys.KEY_LOCALE, CompatUtils.getLocale());
        // 添加网络类型
        event.put(EventKeys.KEY_SERVICE_INFO, NetworkUtils.getNetType(context).toString());
        // 添加运营商信息
        event.put(EventKeys.KEY_CARRIER, CompatUtils.getCarrier());
        event.put(EventKeys.KEY_FIXED_INFO, StringDecryptor.decode(new byte[]{}, 214));
        // The app id always comes from eventParams; isAdMode only sets the KEY_IS_AD flag and does
        // not pick the app id as it does in buildEventWithPlugin.
        event.put(EventKeys.KEY_APP_ID, eventParams.getAppId());
        // 添加版本标识
        event.put(EventKeys.KEY_VERSION_NAME, AppContext.getVersionName());
        // 添加渠道
        String channel = !TextUtils.isEmpty(eventParams.getChannel()) ? eventParams.getChannel() : StringDecryptor.decode(new byte[]{}, 87);
        // Falls back to a fixed default channel when eventParams has a null or empty channel.
        event.put(EventKeys.KEY_CHANNEL, channel);
        // 添加模式
        OneTrack.Mode mode = (config.getMode() != null) ? config.getMode() : OneTrack.Mode.APP;
        String modeValue = mode.getType();
        event.put(EventKeys.KEY_MODE, modeValue);
        // 添加开机时间
        event.put(EventKeys.KEY_BOOT_TIME, StringUtil.format(TrackingState.getBootTime()));
        // 添加debug标志
        if (Logger.debug) {
            event.put(EventKeys.KEY_DEBUG, true);
        }
        // As in buildEventWithPlugin, a null sessionInfo throws NullPointerException here.
        event.put(EventKeys.KEY_PACKAGE_STATE, sessionInfo.getPackageState());
        // 添加useragent
        event.put(EventKeys.KEY_UA, DeviceUtil.getUserAgent());
        // 添加是否是实时埋点事件的标志
        event.put(EventKeys.KEY_IS_REALTIME, realtime);

        // This tag appears only in output of buildRequestEvent, so it tells the two payload kinds
        // apart.
        event.put(EventKeys.KEY_REQUEST_TAG, StringDecoder.decode(new byte[]{}, 60));
        return event;
    }

    // 事件Key，用于添加事件其他属性
    public static class EventKeys {
        /**
         * Key names are computed once, when EventKeys is first loaded. The fields are public and
         * not final, so reassigning one changes the key used by both builders and by isValid's
         * callers.
         */
        public static String KEY_EVENT_NAME = StringDecoder.decode(new byte[]{}, 36);
        public static String KEY_IMEI = StringDecoder.decode(new byte[]{}, 94);
        public static String KEY_OAID = StringDecryptor.decode(new byte[]{}, 229);
        public static String KEY_RESERVED = StringDecryptor.decode(new byte[]{}, 44);
        public static String KEY_RECOMMEND_ID = StringDecoder.decode(new byte[]{}, 38);
        public static String KEY_RESERVED_ALT = StringDecoder.decode(new byte[]{}, 108);
        public static String KEY_TIMESTAMP = StringDecryptor.decode(new byte[]{}, 248);
        public static String KEY_MODEL = StringDecryptor.decode(new byte[]{}, 209);
        public static String KEY_OS_VERSION = StringDecryptor.decode(new byte[]{}, 90);
        public static String KEY_FIXED_TAG = StringDecryptor.decode(new byte[]{}, 197);
        public static String KEY_REGION = StringDecryptor.decode(new byte[]{}, 110);
        public static String KEY_NETWORK = StringDecoder.decode(new byte[]{}, 66);
        public static String KEY_SESSION_ID = StringDecoder.decode(new byte[]{}, 65);
        public static String KEY_APP_ID = StringDecryptor.decode(new byte[]{}, 48);
        public static String KEY_PROCESS = StringDecoder.decode(new byte[]{}, 99);
        public static String KEY_VERSION_NAME = StringDecoder.decode(new byte[]{}, 209);
        public static String KEY_CHANNEL = StringDecryptor.decode(new byte[]{}, 74);
        public static String KEY_CREATE_TIME = StringDecryptor.decode(new byte[]{}, 50);
        public static String KEY_LOCALE = StringDecoder.decode(new byte[]{}, 85);
        public static String KEY_SERVICE_INFO = StringDecoder.decode(new byte[]{}, 79);
        public static String KEY_CARRIER = StringDecryptor.decode(new byte[]{}, 11);
        public static String KEY_PLUGIN_ID = StringDecoder.decode(new byte[]{}, 231);
        public static String KEY_FIXED_INFO = StringDecoder.decode(new byte[]{}, 69);
        public static String KEY_ACCOUNT_ID = StringDecryptor.decode(new byte[]{}, 58);
        public static String KEY_ACCOUNT_TYPE = StringDecryptor.decode(new byte[]{}, 64);
        public static String KEY_MEMORY = StringDecoder.decode(new byte[]{}, 109);
        public static String KEY_MODE = StringDecryptor.decode(new byte[]{}, 70);
        public static String KEY_BOOT_TIME = StringDecryptor.decode(new byte[]{}, 206);
        public static String KEY_DEBUG = StringDecoder.decode(new byte[]{}, 25);
        public static String KEY_PACKAGE_STATE = StringDecoder.decode(new byte[]{}, 229);
        public static String KEY_UA = StringDecoder.decode(new byte[]{}, 242);
        public static String KEY_IS_AD = StringDecoder.decode(new byte[]{}, 235);
        public static String KEY_IS_REALTIME = StringDecryptor.decode(new byte[]{}, 5);
        public static String KEY_FLAG = StringDecryptor.decode(new byte[]{}, 5);
        public static String KEY_REQUEST_TAG = StringDecoder.decode(new byte[]{}, 1);
    }

    /**
     * 添加用户信息
     *
     * @param event   事件
     * @param context 上下文
     */
    private static void addAccountInfo(JSONObject event, Context context) throws JSONException {
        // Account id and type come from TrackingState; both must be non-empty, or neither is
        // written. The context argument is not read.
        String accountId = TrackingState.getAccountId();
        String accountType = TrackingState.getAccountType();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType)) {
            event.put(EventKeys.KEY_ACCOUNT_ID, accountId);
            event.put(EventKeys.KEY_ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * 添加插件id
     *
     * @param event    事件
     * @param config   配置信息
     * @param pluginId 插件id
     */
    private static void addPluginId(JSONObject event, Configuration config, String pluginId) throws JSONException {
        // A non-empty caller plugin id wins; a null or empty one falls back to
        // config.getPluginId().
        if (!TextUtils.isEmpty(pluginId)) {
            event.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            event.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
        }
    }
}
