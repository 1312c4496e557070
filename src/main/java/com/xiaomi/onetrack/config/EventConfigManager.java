/*
 * Keeps per-event configs fresh. It decides when an event's stored config has expired or may be
 * requested again, and posts one request at a time carrying device and app parameters plus the
 * stored values of the events asked for. It writes the reply into EventConfigStore. Each reply
 * item either only extends the expiry, replaces the stored config, or merges its array into it,
 * and asked events that the reply leaves out get placeholder entries. submitConfigRequest and
 * submitVersionCheck start their work through TaskExecutor, and the version check's result comes
 * back to ConfigHandler as a delayed message.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

/**
 * App配置管理类
 */
public class EventConfigManager {
    /**
     * Set while a request is in flight. A caller that finds it set returns without queuing its
     * events.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Holds, per event, the earliest time of the next request; it is stamped after a reply with
     * result 0.
     */
    private static ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();
    /**
     * Runs on the main looper and acts only on what 0 messages, which ConfigVersionCheck posts.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Holds the app ids that already have a delayed version message pending; ConfigVersionCheck
     * sets the flags.
     */
    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();

    private static final String KEY_ALPHA = StringDecoder2.decode(new byte[]{}, 8);
    public static final String KEY_BRAVO = EmptyHolder.decode(new byte[]{}, 132);
    public static final String KEY_CHARLIE = EmptyHolder.decode(new byte[]{}, 171);
    public static final String KEY_DELTA = StringDecoder2.decode(new byte[]{}, 156);
    public static final String KEY_ECHO = EmptyHolder.decode(new byte[]{}, 121);
    public static final String KEY_FOXTROT = StringDecoder2.decode(new byte[]{}, 254);
    public static final String KEY_GOLF = StringDecoder2.decode(new byte[]{}, 84);
    public static final String KEY_HOTEL = StringDecoder2.decode(new byte[]{}, 111);
    private static final String KEY_INDIA = EmptyHolder.decode(new byte[]{}, 125);
    private static final String KEY_JULIET = EmptyHolder.decode(new byte[]{}, 39);
    private static final String KEY_KILO = StringDecoder2.decode(new byte[]{}, 20);
    public static final String KEY_LIMA = EmptyHolder.decode(new byte[]{}, 185);
    private static final String KEY_MIKE = StringDecoder2.decode(new byte[]{}, 226);
    private static final String KEY_NOVEMBER = StringDecoder2.decode(new byte[]{}, 90);
    private static final String KEY_OSCAR = EmptyHolder.decode(new byte[]{}, 211);
    private static final String KEY_PAPA = StringDecoder2.decode(new byte[]{}, 81);
    private static final int DEFAULT_PERCENT = 100;
    /**
     * 30 minutes, the gap kept between two requests for the same event.
     */
    private static final long REFRESH_INTERVAL_MS = 1800000L;
    /**
     * 48 hours; a stored expiry further ahead than this counts as invalid, so the config is
     * treated as expired.
     */
    private static final long CACHE_EXPIRE_MS = 172800000L;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_CACHE = 1;
    private static final int ACTION_DIRECT = 2;
    private static final int RESULT_OK = 0;

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 224), EmptyHolder.decode(new byte[]{}, 0) + msg.what);
            // Only what 0 is handled; any other code is just logged.
            if (msg.what == 0) {
                Object result = msg.obj;
                if (result == null) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 226), EmptyHolder.decode(new byte[]{}, 228));
                    return;
                }
                try {
                    // The cast sits inside the try, so a non-string obj is only logged. The work
                    // is handed to TaskExecutor rather than done in handleMessage.
                    String response = (String) result;
                    Logger.log(StringDecoder2.decode(new byte[]{}, 83), EmptyHolder.decode(new byte[]{}, 248) + response);
                    TaskExecutor.getInstance().execute(new NewerConfigTask(this, response));
                } catch (Exception e) {
                    Logger.error(EmptyHolder.decode(new byte[]{}, 56), EmptyHolder.decode(new byte[]{}, 192) + e.getMessage());
                }
            }
        }
    }

    public static ConcurrentHashMap getStatusMap() {
        return statusMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks only the request window, not expiry or network.
     */
    public static boolean canRequest(String event) {
        return isRequestDue(event);
    }

    private static boolean isExpired(String event) {
        // Offline counts as not expired, so no request is tried without a connection.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 161), EmptyHolder.decode(new byte[]{}, 142));
            return false;
        }
        EventConfig record = EventConfigStore.getInstance().getEntry(event);
        // An event with no stored entry always needs a request.
        if (record == null) {
            return true;
        }
        long optTime = record.expireTime;
        // Expired when the time has passed or lies more than 48 h ahead, which also catches a
        // clock that was set back. Expiries written by handleConfigArray are always under 48 h
        // ahead.
        return optTime < System.currentTimeMillis() || optTime - System.currentTimeMillis() > CACHE_EXPIRE_MS;
    }

    private static boolean isRequestDue(String event) {
        Long value = requestTimes.get(event);
        // Due when never stamped, when the stamp has passed, or when it lies more than 30 min
        // ahead. For example, with a stamp of 10:30 set at 10:00, a call at 10:10 is not due and a
        // call at 10:31 is.
        return value == null || value.longValue() - System.currentTimeMillis() < 0 || value.longValue() - System.currentTimeMillis() > REFRESH_INTERVAL_MS;
    }

    /**
     * Asks for the given events without checking expiry or the request window.
     */
    public static void requestConfigs(List items) {
        requestConfig(items);
    }

    public static void requestConfigIfExpired(String event) {
        if (isExpired(event)) {
            // One event is wrapped in a list so the batch path can serve it.
            ArrayList<String> tempList = new ArrayList<>();
            tempList.add(event);
            requestConfig(tempList);
            return;
        }
        Logger.log(EmptyHolder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 110));
    }

    private static String buildRequestItems(List<String> list) {
        // Each element pairs an event name with its stored value under two decoded keys. An
        // exception stops the loop, and the items built so far are still sent.
        JSONArray itemList = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                String event = list.get(i);
                obj.put(EmptyHolder.decode(new byte[]{}, 155), event);
                String value = EventConfigStore.getInstance().getValue(event);
                obj.put(StringDecoder2.decode(new byte[]{}, 137), value);
                itemList.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList.toString();
    }

    /**
     * Runs the expiry check and any request through TaskExecutor instead of on the caller's
     * thread.
     */
    public static void submitConfigRequest(String event) {
        TaskExecutor.getInstance().execute(new ConfigRequestTask(event));
    }

    public static void parseResponse(String data, List<String> list) {
        // An empty reply changes nothing, so no stamp is set and the next call may ask again.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                int result = obj.optInt(StringDecoder2.decode(new byte[]{}, 125));
                // Only result 0 is applied; any other code leaves the stamps and the store
                // untouched.
                if (result == 0) {
                    // The stamps are set before the array is handled. So a reply whose nested
                    // object is missing throws, is logged, and still holds off new requests for 30
                    // minutes.
                    updateRequestTimes(list);
                    handleConfigArray(obj.optJSONObject(StringDecoder2.decode(new byte[]{}, 194)).optJSONArray(EmptyHolder.decode(new byte[]{}, 41)), list);
                }
            } catch (Exception e) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 117), EmptyHolder.decode(new byte[]{}, 17) + e.toString());
            }
        }
    }

    private static void updateRequestTimes(List<String> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each asked event gets now plus 30 minutes, which isRequestDue reads.
                requestTimes.put(list.get(i), Long.valueOf(System.currentTimeMillis() + REFRESH_INTERVAL_MS));
            }
        }
    }

    private static void requestConfig(List<String> items) {
        Logger.log(EmptyHolder.decode(new byte[]{}, 188), EmptyHolder.decode(new byte[]{}, 156) + items.toString());
        // A disabled feature check ends the call before the in-flight flag is touched.
        if (CompatUtils.isDisabled(StringDecoder2.decode(new byte[]{}, 28))) {
            return;
        }
        // compareAndSet lets only one request run at a time. A second caller meanwhile returns at
        // once, and its events are not asked for in this round.
        if (uploading.compareAndSet(false, true)) {
            Map<String, String> headers = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                // The parameter map carries device, region, locale and app values, plus the asked
                // events built by buildRequestItems.
                headers.put(EmptyHolder.decode(new byte[]{}, 97), OaidManager.getInstance().getOaid(context));
                headers.put(StringDecoder2.decode(new byte[]{}, 251), DeviceUtil.getOsVersion());
                headers.put(EmptyHolder.decode(new byte[]{}, 232), DeviceUtil.getModel());
                String isInter = CompatUtils.isInternational() ? StringDecoder2.decode(new byte[]{}, 202) : EmptyHolder.decode(new byte[]{}, 19);
                headers.put(StringDecoder2.decode(new byte[]{}, 82), isInter);
                headers.put(EmptyHolder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 29));
                headers.put(StringDecoder2.decode(new byte[]{}, 190), AppContext.getAppId());
                headers.put(StringDecoder2.decode(new byte[]{}, 215), CompatUtils.getRegion());
                headers.put(StringDecoder2.decode(new byte[]{}, 154), DeviceUtil.getDeviceId());
                headers.put(EmptyHolder.decode(new byte[]{}, 79), CompatUtils.getLocale());
                headers.put(EmptyHolder.decode(new byte[]{}, 187), buildRequestItems(items));
                headers.put(StringDecoder2.decode(new byte[]{}, 199), AppContext.getVersionName());
                headers.put(EmptyHolder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 98));
                headers.put(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 172));
                String uploadUrl = ConfigStore.getInstance().getConfigUrl();
                Logger.log(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 148) + uploadUrl);
                String result = HttpUtils.post(uploadUrl, headers, true);
                Logger.log(EmptyHolder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 122) + result);
                // The same list is passed on so stamps and placeholders cover exactly the asked
                // events. pruneMissing may remove names from it.
                parseResponse(result, items);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 1), EmptyHolder.decode(new byte[]{}, 226) + e.getMessage());
            } finally {
                // Cleared in finally so a failed request does not block later ones.
                uploading.set(false);
            }
        }
    }

    private static void handleConfigArray(JSONArray configs, List<String> keys) throws JSONException {
        Logger.log(StringDecoder2.decode(new byte[]{}, 226), EmptyHolder.decode(new byte[]{}, 39));
        // One expiry serves the whole reply: now plus 24 h plus a random part under 24 h. For
        // example, a random 6 h gives now + 30 h, which spreads out later requests.
        long expiredTime = System.currentTimeMillis() + 86400000 + ((long) new Random().nextInt(86400000));
        // An empty or missing array still saves placeholders for all asked events, so they are not
        // asked for again before that expiry.
        if (configs == null || configs.length() <= 0) {
            saveListItems(keys, expiredTime);
            return;
        }
        List<String> saveItems = new ArrayList<>();
        for (int i = 0; i < configs.length(); i++) {
            JSONObject configItem = configs.optJSONObject(i);
            String event = configItem == null ? "" : configItem.optString(StringDecoder2.decode(new byte[]{}, 134));
            Logger.log(EmptyHolder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 192) + event);
            // Items without a name are skipped, so pruneMissing counts them as missing.
            if (!TextUtils.isEmpty(event)) {
                saveItems.add(event);
                handleConfigItem(event, configItem, expiredTime);
            }
        }
        pruneMissing(keys, expiredTime, saveItems);
    }

    private static void handleConfigItem(String event, JSONObject configObj, long expiredTime) throws JSONException {
        int version;
        if (configObj == null) {
            version = 0;
        } else {
            version = configObj.optInt(StringDecoder2.decode(new byte[]{}, 231));
        }
        int currentVersion = EventConfigStore.getInstance().getVersion(event);
        Logger.log(EmptyHolder.decode(new byte[]{}, 9), EmptyHolder.decode(new byte[]{}, 102) + currentVersion + EmptyHolder.decode(new byte[]{}, 242) + version);
        // A known version that is not newer only refreshes the expiry; with stored 3, a received 3
        // or 2 keeps the stored config. A stored version of 0 always goes on to the action.
        if (currentVersion > 0 && version <= currentVersion) {
            saveExpireTime(configObj, expiredTime);
            return;
        }
        // Action 0 or 1 replaces the stored config and 2 merges into it. Any other value,
        // including the -1 used for a null object, is only logged.
        int action = configObj != null ? configObj.optInt(EmptyHolder.decode(new byte[]{}, 28)) : -1;
        Logger.log(EmptyHolder.decode(new byte[]{}, 232), EmptyHolder.decode(new byte[]{}, 2) + action);
        if (action == 0 || action == 1) {
            saveReplacingConfig(configObj, expiredTime, version);
        } else if (action == 2) {
            saveMergedConfig(configObj, expiredTime);
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 106));
        }
    }

    private static void saveMergedConfig(JSONObject configObj, long expiredTime) {
        List<EventConfig> configs = new ArrayList<>();
        // Without the decoded key in the reply nothing is saved, so the stored entry stays as it
        // was.
        if (configObj == null || !configObj.has(EmptyHolder.decode(new byte[]{}, 76))) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 154), EmptyHolder.decode(new byte[]{}, 26));
        } else {
            EventConfig entry = new EventConfig();
            entry.content = configObj.optString(StringDecoder2.decode(new byte[]{}, 14));
            entry.name = configObj.optString(StringDecoder2.decode(new byte[]{}, 50));
            entry.sampleRate = parsePercent(configObj);
            entry.expireTime = expiredTime;
            // The extras are the received object with its array replaced by the merge result; they
            // are null if the merge threw.
            entry.extras = mergeLocalConfig(entry.name, configObj);
            configs.add(entry);
        }
        if (!configs.isEmpty()) {
            EventConfigStore.getInstance().update(configs);
        } else {
            Logger.log(EmptyHolder.decode(new byte[]{}, 120), EmptyHolder.decode(new byte[]{}, 153));
        }
    }

    private static void saveExpireTime(JSONObject configObj, long expiredTime) {
        List<EventConfig> configs = new ArrayList<>();
        if (configObj != null) {
            EventConfig entry = new EventConfig();
            // Only the name and expiry are set; the other fields keep their Java defaults in the
            // entry handed to update.
            entry.name = configObj.optString(EmptyHolder.decode(new byte[]{}, 188));
            entry.expireTime = expiredTime;
            configs.add(entry);
        }
        if (!configs.isEmpty()) {
            EventConfigStore.getInstance().update(configs);
        } else {
            Logger.log(EmptyHolder.decode(new byte[]{}, 147), EmptyHolder.decode(new byte[]{}, 80));
        }
    }

    private static void saveReplacingConfig(JSONObject configObj, long expiredTime, int version) throws JSONException {
        List<EventConfig> configs = new ArrayList<>();
        if (configObj != null) {
            EventConfig entry = new EventConfig();
            entry.content = configObj.optString(EmptyHolder.decode(new byte[]{}, 147));
            entry.name = configObj.optString(StringDecoder2.decode(new byte[]{}, 5));
            entry.sampleRate = parsePercent(configObj);
            entry.expireTime = expiredTime;
            // When the reply lacks a decoded key, an array kept in the old entry's extras is
            // copied into the received object before it becomes the new extras, so that array
            // survives a replace.
            if (!configObj.has(EmptyHolder.decode(new byte[]{}, 192))) {
                EventConfig oldEntry = EventConfigStore.getInstance().getEntry(entry.name);
                if (oldEntry != null) {
                    JSONObject json = oldEntry.extras;
                    if (json != null && json.optJSONArray(StringDecoder2.decode(new byte[]{}, 3)) != null) {
                        configObj.put(StringDecoder2.decode(new byte[]{}, 103), oldEntry.extras.optJSONArray(EmptyHolder.decode(new byte[]{}, 234)));
                    }
                }
            }
            // The whole received item becomes the extras.
            entry.extras = configObj;
            configs.add(entry);
        }
        if (!configs.isEmpty()) {
            EventConfigStore.getInstance().update(configs);
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 235), EmptyHolder.decode(new byte[]{}, 7));
        }
    }

    private static int parsePercent(JSONObject configObj) {
        try {
            // A missing value gives 100, and values outside 0..100 also fall back to 100. For
            // example, 150 or -5 become 100, while 40 stays 40.
            int percent = configObj.optInt(StringDecoder2.decode(new byte[]{}, 126), DEFAULT_PERCENT);
            if (!(percent < 0 || percent > DEFAULT_PERCENT)) {
                return percent;
            }
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 85) + e.getMessage());
        }
        return DEFAULT_PERCENT;
    }

    // Merges the locally stored array of this event into the received config object.
    private static JSONObject mergeLocalConfig(String event, JSONObject configObj) {
        try {
            EventConfig record = EventConfigStore.getInstance().getEntry(event);
            // The stored array is read from the entry's extras. A stored entry with null extras
            // throws here and ends in the catch.
            JSONArray localArray = record != null
                    ? record.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 134)) : null;
            JSONArray remoteArray = configObj.optJSONArray(StringDecoder2.decode(new byte[]{}, 28));
            configObj.put(StringDecoder2.decode(new byte[]{}, 154), mergeArrays(localArray, remoteArray));
            return configObj;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 240) + e.toString());
            // Returns null on any exception, and saveMergedConfig then stores that null as the
            // extras.
            return null;
        }
    }

    // Replaces local items that share an identifier with a received item, then appends the received items that qualify.
    private static JSONArray mergeArrays(JSONArray localArray, JSONArray remoteArray) {
        // The local array is changed in place and returned, not copied.
        JSONArray merged = localArray;
        try {
            for (int i = 0; remoteArray != null && i < remoteArray.length(); i++) {
                JSONObject item = remoteArray.optJSONObject(i);
                String id = item.optString(EmptyHolder.decode(new byte[]{}, 139));
                for (int j = 0; merged != null && j < merged.length(); j++) {
                    // Only the first local item with the same id is removed; any later duplicates
                    // stay.
                    if (TextUtils.equals(id, merged.optJSONObject(j).optString(EmptyHolder.decode(new byte[]{}, 123)))) {
                        merged.remove(j);
                        break;
                    }
                }
                // Reads as: the first key is absent, or the second key is present with a value
                // other than the constant. An item that fails this is not appended, but its local
                // match was already removed, so such an item deletes it. For example, local [a, b]
                // with a qualifying b' gives [a, b'], and with a non-qualifying b' gives [a].
                if (!item.has(StringDecoder2.decode(new byte[]{}, 176)) || item.has(EmptyHolder.decode(new byte[]{}, 31))
                        && !TextUtils.equals(item.optString(StringDecoder2.decode(new byte[]{}, 249)), StringDecoder2.decode(new byte[]{}, 154))) {
                    // A null local array is replaced by a new one only when an item is appended;
                    // with nothing appended the result stays null.
                    if (merged == null) {
                        merged = new JSONArray();
                    }
                    merged.put(item);
                }
            }
        } catch (Exception e) {
            // A null remote item throws; the loop stops and the partly merged array is returned.
            Logger.error(StringDecoder2.decode(new byte[]{}, 144), EmptyHolder.decode(new byte[]{}, 254) + e.toString());
        }
        return merged;
    }

    private static void pruneMissing(List<String> items, long expiredTime, List<String> matched) {
        try {
            // Pruning runs only when the counts differ. It then strips the matched names from the
            // caller's list, so what remains are asked events absent from the reply; asked [a, b,
            // c] with a and c answered leaves [b].
            if (items.size() != matched.size()) {
                items.removeAll(matched);
                saveListItems(items, expiredTime);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 64), EmptyHolder.decode(new byte[]{}, 204) + e.toString());
        }
    }

    private static void saveListItems(List<String> items, long expiredTime) {
        try {
            List<EventConfig> configs = new ArrayList<>();
            // Placeholders get a rate of 100 and the batch expiry but no content or extras, which
            // keeps isExpired from asking for them until that time.
            for (int i = 0; i < items.size(); i++) {
                EventConfig entry = new EventConfig();
                entry.name = items.get(i);
                entry.sampleRate = DEFAULT_PERCENT;
                entry.expireTime = expiredTime;
                configs.add(entry);
            }
            EventConfigStore.getInstance().update(configs);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 8) + e.toString());
        }
    }

    public static void submitVersionCheck(JSONObject reply) {
        // The version check runs on TaskExecutor and reaches this class again only through the
        // delayed handler message.
        TaskExecutor.getInstance().execute(new ConfigVersionCheck(reply));
    }
}
