/*
 * Fetches a global config document from a server over HTTP and keeps it through TrackingState
 * together with an expiry time, then derives a map from integer ids to intervals from it.
 * scheduleRefresh hands a RefreshTask to TaskExecutor. refreshConfig requests only when
 * isRefreshDue allows it, while forceRefresh requests unconditionally. saveResponse stores the
 * data object, clears intervalCache so the next getIntervalMap call re-parses the new document,
 * and pushes the expiry 24 to 48 hours ahead.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.util.TrackingState;
import com.xiaomi.onetrack.util.ConfigStore;
import app.bundle.security.storage.asset.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class GlobalConfigManager {

    private static final String configKey =
            StringDecryptor.decode(new byte[]{}, 11);

    public static final String tagName =
            StringDecryptor.decode(new byte[]{}, 13);

    private static final String logTag =
            StringDecoder.decode(new byte[]{}, 65);
    private static final String prefKey =
            StringDecryptor.decode(new byte[]{}, 44);

    private static final String paramKey =
            StringDecoder.decode(new byte[]{}, 131);

    // 缓存过期时间：2天
    private static final long CACHE_EXPIRE_MS = 2L * 24 * 60 * 60 * 1000L;

    // 本地间隔映射缓存
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    /**
     * Triggers a background config refresh task.
     */
    public static void scheduleRefresh() {
        TaskExecutor.getInstance().execute(new RefreshTask());
    }

    /**
     * Requests the config if a refresh is due.
     */
    public static void refreshConfig() {
        if (isRefreshDue()) {
            requestConfig();
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 12),
                    StringDecoder.decode(new byte[]{}, 95));
        }
    }

    /**
     * Get interval map, either from local or cache
     */
    public static Map<Integer, Integer> getIntervalMap() {
        // The live cache map itself is returned once filled, so callers share it. When the stored
        // config lacks the array, optJSONArray returns null and the loop throws; that is logged
        // and the defaults are used. Only pairs with a positive id and a positive interval are
        // kept.
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }

            String cachedConfig = TrackingState.getConfig();
            if (!TextUtils.isEmpty(cachedConfig)) {
                JSONObject configJson = new JSONObject(cachedConfig);
                JSONArray intervalArray = configJson.optJSONArray(StringDecoder.decode(new byte[]{}, 75));
                for (int i = 0; i < intervalArray.length(); i++) {
                    JSONObject item = intervalArray.getJSONObject(i);
                    int id = item.optInt(StringDecryptor.decode(new byte[]{}, 231));
                    int interval = item.optInt(StringDecoder.decode(new byte[]{}, 142));
                    if (id > 0 && interval > 0) {
                        intervalCache.put(id, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 218),
                    StringDecryptor.decode(new byte[]{}, 253)
                            + e.toString());
        }

        // Defaults are never put into the cache, so each call without valid data parses again and
        // builds a new map.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    /**
     * Force refresh config now.
     */
    public static void forceRefresh() {
        requestConfig();
    }

    // -----------------------
    // Private Helper Methods
    // -----------------------

    private static boolean isRefreshDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.warn(StringDecryptor.decode(new byte[]{}, 77),
                    StringDecoder.decode(new byte[]{}, 10));
            return false;
        }

        // With nothing stored, a request is due regardless of the expiry time.
        if (TextUtils.isEmpty(TrackingState.getConfig())) {
            return true;
        }

        long expireTime = TrackingState.getExpireTime();
        // Due when the expiry has passed or lies more than two days ahead, as after the clock
        // moves back; e.g. an expiry three days away counts as due. saveResponse never sets one
        // that far, since its offset stays below 48 hours.
        return (expireTime < System.currentTimeMillis())
                || ((expireTime - System.currentTimeMillis()) > CACHE_EXPIRE_MS);
    }

    /**
     * Perform HTTP request to retrieve config and save
     */
    private static void requestConfig() {
        // A disabled flag in CompatUtils skips the request entirely, leaving the stored config and
        // expiry untouched.
        if (CompatUtils.isDisabled(StringDecoder.decode(new byte[]{}, 133))) {
            return;
        }

        // Device identifiers (OAID, IMEI, device id), model, form factor, channel, brand and OS
        // version are sent, together with two fixed values.
        Map<String, String> params = new HashMap<>();
        try {
            Context ctx = AppContext.getContext();
            params.put(StringDecoder.decode(new byte[]{}, 45), OaidManager.getInstance().getOaid(ctx));
            params.put(StringDecryptor.decode(new byte[]{}, 200), DeviceUtil.getImei(ctx));
            params.put(StringDecryptor.decode(new byte[]{}, 97), DeviceUtil.getModel());
            params.put(StringDecryptor.decode(new byte[]{}, 88),
                    CompatUtils.isPad() ? StringDecoder.decode(new byte[]{}, 43)
                            : StringDecoder.decode(new byte[]{}, 159));
            params.put(StringDecryptor.decode(new byte[]{}, 203),
                    StringDecoder.decode(new byte[]{}, 79));
            params.put(StringDecoder.decode(new byte[]{}, 165),
                    AppContext.getChannel());
            params.put(StringDecryptor.decode(new byte[]{}, 158),
                    CompatUtils.getDeviceBrand());

            String deviceId = DeviceUtil.getDeviceId();
            params.put(StringDecryptor.decode(new byte[]{}, 82), deviceId);
            params.put(StringDecoder.decode(new byte[]{}, 46),
                    DeviceUtil.getOsVersion());
            params.put(StringDecoder.decode(new byte[]{}, 182),
                    StringDecoder.decode(new byte[]{}, 120));

            String serverUrl = ConfigStore.getInstance().getServerUrl();
            // Only IOException is caught here; a malformed body is handled inside saveResponse.
            String response = HttpUtils.post(serverUrl, params, true);

            Logger.log(StringDecoder.decode(new byte[]{}, 161),
                    StringDecoder.decode(new byte[]{}, 225)
                            + serverUrl + StringDecoder.decode(new byte[]{}, 52)
                            + response);

            saveResponse(response);
        } catch (IOException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 122),
                    StringDecoder.decode(new byte[]{}, 129) + e.toString());
        }
    }

    /**
     * Fallback config if nothing cached
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        // Fallback intervals in ms: id 1 is 1 s, id 2 is 15 s, id 3 is 15 minutes (900,000 ms).
        map.put(1, 1_000);
        map.put(2, 15_000);
        map.put(3, 15 * 60 * 1000);
        return map;
    }

    /**
     * Save response from config server
     */
    private static void saveResponse(String response) {
        // An empty body changes nothing and leaves the expiry where it was, so the next
        // refreshConfig tries again.
        if (TextUtils.isEmpty(response)) return;

        try {
            JSONObject json = new JSONObject(response);
            // Because optInt defaults to 0, a response with no status field is treated as success
            // too.
            if (json.optInt(StringDecryptor.decode(new byte[]{}, 49)) == 0) {
                String version = json.optString(StringDecoder.decode(new byte[]{}, 143));
                JSONObject data = json.optJSONObject(StringDecryptor.decode(new byte[]{}, 162));

                if (data != null) {
                    JSONObject switchInfo =
                            data.optJSONObject(StringDecoder.decode(new byte[]{}, 87));
                    if (switchInfo != null) {
                        ConfigStore.getInstance().saveSwitches(switchInfo);
                    }
                    // The cache is cleared right after the new config is stored, so the next
                    // getIntervalMap reads the new intervals instead of the old ones.
                    TrackingState.setConfig(data.toString());
                    intervalCache.clear();
                    TrackingState.setConfigVersion(version);
                }

                // The expiry is now plus 24 hours plus a random offset below 24 hours; an offset
                // of 3,600,000 ms gives 25 hours. It is set even when the data object is missing.
                long nextRefresh = System.currentTimeMillis()
                        + (24 * 60 * 60 * 1000L)
                        + new Random().nextInt((24 * 60 * 60 * 1000));
                TrackingState.setExpireTime(nextRefresh);
            }
        } catch (JSONException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 72),
                    StringDecryptor.decode(new byte[]{}, 40)
                            + e.toString());
        }
    }
}
