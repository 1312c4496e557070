/*
 * Sets up MobclickAgent once in init, builds parameter maps and sends events. Every event map
 * starts from device and version fields. Timed events also get milliseconds since init and a
 * seconds count capped at 40. sendEvent is the exit point for events: it passes any non-null map
 * through buildEventParams and drops the event when AppHolder has no application. Crash text
 * instead goes to ClassRegistry.analyticsService when that service is set. State shared across
 * calls is the init flag, the init timestamp and a marker value.
 */
package app.analytics.bridge.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.AppUtils;
import app.cache.spi.ClassRegistry;
import app.codec.StringCipher;
import app.crash.callback.UmengCrashClient;
import app.report.AppHolder;
import app.report.ReportUploader;
import app.codec.StringDecoder;

public class UmengAnalyticsHelper {
    /**
     * Refreshed from DeviceInfo by trackEvent(String) whenever the event id matches one decoded
     * constant.
     */
    private static String markerValue = "";
    /**
     * Set before any SDK call, so a repeated init returns at once even if the setup below throws.
     */
    private static boolean initialized;
    /**
     * Epoch milliseconds of the first init, and 0 until then.
     */
    private static long initTime;
    public static final String LABEL = StringDecoder.decode(new byte[]{}, 41);

    public static void trackEvent(String eventId, Map<String, Object> map) {
        // Caller entries are added after the timed fields, so a caller key equal to a built-in key
        // replaces it.
        HashMap<String, Object> params = buildTimedParams(eventId, 0);
        if (map != null) {
            params.putAll(map);
        }
        sendEvent(eventId, params);
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        initTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // App key and push secret come from manifest meta-data and the channel from DeviceInfo;
        // all three go into UMConfigure.init.
        String appKey = AppUtils.getMetaData(context,
                StringDecoder.decode(new byte[]{}, 201));
        String pushSecret = AppUtils.getMetaData(context,
                StringCipher.decode(new byte[]{}, 183));
        String channel = DeviceInfo.getChannel();
        Logger.log(StringCipher.decode(new byte[]{}, 17),
                StringCipher.decode(new byte[]{}, 159) + channel);
        // The literal 1 is passed as UMConfigure.init's device-type argument.
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // In manual page mode, page views are recorded only through explicit page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    public static void trackEvent(String eventId) {
        // The marker refresh happens before sending, and the marker itself is not added to the
        // map.
        if (StringCipher.decode(new byte[]{}, 44).equals(eventId)) {
            markerValue = DeviceInfo.getMarkerValue();
        }
        sendEvent(eventId, buildTimedParams(eventId, 0));
    }

    public static HashMap<String, Object> buildCommonParams(Map<String, String> map) {
        // Device identifier and version name are always put, and the two stored DeviceInfo values
        // only when non-empty. Caller entries are copied last and overwrite any equal key.
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 53), DeviceInfo.getDeviceIdentifier());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue2())) {
            params.put(StringCipher.decode(new byte[]{}, 71), DeviceInfo.getStoredValue2());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredString2())) {
            params.put(StringCipher.decode(new byte[]{}, 28), DeviceInfo.getStoredString2());
        }
        params.put(StringCipher.decode(new byte[]{}, 72), DeviceInfo.getVersionName());
        if (map != null) {
            for (String key : map.keySet()) {
                params.put(key, map.get(key));
            }
        }
        return params;
    }

    // adds the time since init and the elapsed seconds (capped at 40) to the common parameters
    private static HashMap<String, Object> buildTimedParams(String eventId, int seconds) {
        HashMap<String, Object> map = buildCommonParams(null);
        int elapsed = (int) (System.currentTimeMillis() - initTime);
        // A negative difference is stored as 0.
        int elapsedMs = elapsed < 0 ? 0 : elapsed;
        map.put(StringCipher.decode(new byte[]{}, 87), elapsedMs);
        if (seconds == 0) {
            // Casting happens before dividing by 1000, so a start time 12,500 ms ago gives 12
            // seconds.
            seconds = (int) (System.currentTimeMillis() - ReportUploader.getStartTime()) / 1000;
        }
        // For example, 50 seconds writes 40 as int, "40" as a string and a third fixed entry,
        // while 12 seconds writes only 12 and "12".
        if (seconds > 40) {
            map.put(StringDecoder.decode(new byte[]{}, 125), 40);
            map.put(StringCipher.decode(new byte[]{}, 95),
                    "" + 40);
            map.put(StringCipher.decode(new byte[]{}, 172),
                    StringCipher.decode(new byte[]{}, 25));
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 69), seconds);
            map.put(StringDecoder.decode(new byte[]{},
                    232), "" + seconds);
        }
        return map;
    }

    /**
     * Same layout as buildCommonParams with its own decoded keys, but it takes Object values;
     * sendEvent runs every non-null map through it.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> map) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 211), DeviceInfo.getDeviceIdentifier());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValue2())) {
            params.put(StringCipher.decode(new byte[]{}, 39), DeviceInfo.getStoredValue2());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredString2())) {
            params.put(StringDecoder.decode(new byte[]{}, 119),
                    DeviceInfo.getStoredString2());
        }
        params.put(StringDecoder.decode(new byte[]{}, 63), DeviceInfo.getVersionName());
        if (map != null) {
            for (String key : map.keySet()) {
                params.put(key, map.get(key));
            }
        }
        return params;
    }

    public static void sendEvent(String eventId, Map<String, Object> map) {
        Log.i(StringDecoder.decode(new byte[]{}, 127),
                StringDecoder.decode(new byte[]{}, 141) + eventId
                + StringDecoder.decode(new byte[]{}, 51) + map);
        Context context = AppHolder.getInstance().getApplication();
        // A missing application context drops the event, leaving only the log line. A null map
        // sends a bare event with no parameters.
        if (context != null) {
            if (map != null) {
                MobclickAgent.onEventObject(context, eventId, buildEventParams(map));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    /**
     * A seconds value of 0 means derive it from ReportUploader's start time; any other value is
     * used as given and still capped at 40.
     */
    public static void trackTimedEvent(String eventId, int seconds) {
        Log.i(StringCipher.decode(new byte[]{}, 193),
                StringCipher.decode(new byte[]{}, 99) + eventId);
        sendEvent(eventId, buildTimedParams(eventId, seconds));
    }

    public static void uploadCrash(String message) {
        Log.d(StringDecoder.decode(new byte[]{}, 87),
                StringDecoder.decode(new byte[]{}, 72) + message);
        // When the service is null, only the log line remains. Otherwise the message travels with
        // a fixed decoded value in a two-entry map.
        if (ClassRegistry.analyticsService
                != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{},
                    115), message);
            map.put(StringDecoder.decode(new byte[]{}, 194),
                    StringCipher.decode(new byte[]{}, 74));
            ClassRegistry.analyticsService.crashUpload(StringCipher.decode(new byte[]{},
                    78), map);
        }
    }

    // registers the crash client through reflection
    private static void registerCrashClient() {
        try {
            UmengCrashClient crashClient = new UmengCrashClient();
            // Looks up a class and a static method taking an ICrashClient by name, then invokes it
            // with a null receiver. Any failure, including a missing class, is caught and logged,
            // so init still completes.
            Class.forName(StringCipher.decode(new byte[]{}, 233))
                    .getMethod(StringCipher.decode(new byte[]{}, 128), ICrashClient.class).invoke(null, crashClient);
            Logger.log(StringDecoder.decode(new byte[]{}, 6),
                    StringDecoder.decode(new byte[]{}, 129));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringDecoder.decode(new byte[]{}, 253),
                    StringDecoder.decode(new byte[]{}, 136) + e);
        }
    }
}
