/*
 * Collects device and app facts from Android services, and keeps the debug panel's values and an
 * installation id in the program's key-value store through PrefsUtil. Every method is static and
 * looks up the Context through AppHolder on each call, so the application must be registered there
 * before any getter that uses a service runs. Stored getters fall back to an empty string or 0
 * when a key is unset. The identifier methods chain: getDeviceIdentifier prefers the Android id,
 * otherwise creates and keeps a random UUID, and getHashedId hashes whichever it got. The hex
 * helpers also serve the MD5 utilities.
 */
package com.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.bundle.security.storage.asset.HashUtils;
import app.bundle.security.storage.asset.PrefsUtil;
import app.report.AppHolder;
import app.version.util.VersionInfo;

/**
 * Device and app values, and the values the debug panel stores (each getter
 * and setter pair reads and writes one key of the program's store).
 */
public final class DeviceInfo {

    /**
     * Store keys, one per value. The constant names follow the panel slots but the key strings
     * don't match them, so changing a key string strands the value already saved under the old
     * one.
     */
    private static final String KEY_TEXT_1 = "device_info.device_key";
    private static final String KEY_TEXT_2 = "device_info.text_b";
    private static final String KEY_FLAG_1 = "device_info.value_one";
    private static final String KEY_FLAG_2 = "device_info.hash";
    private static final String KEY_TEXT_3 = "device_info.value_three";
    private static final String KEY_FLAG_3 = "device_info.value_two";
    private static final String KEY_FLAG_4 = "device_info.token";
    private static final String KEY_FLAG_5 = "device_info.version_code";
    private static final String KEY_TEXT_4 = "device_info.value";
    private static final String KEY_TEXT_5 = "device_info.identifier";
    private static final String KEY_DEBUG_SWITCH = "device_info.int";
    private static final String KEY_VALUE_2 = "device_info.value_2";
    private static final String KEY_STRING_2 = "device_info.string_2";
    private static final String KEY_UNIQUE_ID = "device_info.unique_id";
    /**
     * decryptValue prepends this to the name it is given.
     */
    private static final String KEY_PREFIX = "device_info.";

    /**
     * Not instantiable; all access is static.
     */
    private DeviceInfo() {
    }

    /**
     * Fetched on every call rather than cached, so it follows whatever application AppHolder holds
     * at that moment.
     */
    private static Context context() {
        return AppHolder.getInstance().getApplication();
    }

    // Values the debug panel edits, numbered in the panel's order: its five text
    // fields and its five 1/0 choices, one stored value per getter and setter pair.

    public static String getDebugText1() {
        // An unset key reads as an empty string, so callers can't tell a field that was never set
        // from one that was cleared to empty.
        return PrefsUtil.getString(KEY_TEXT_1, "");
    }

    public static void storeDebugText1(String value) {
        PrefsUtil.putString(KEY_TEXT_1, value);
    }

    public static String getDebugText2() {
        return PrefsUtil.getString(KEY_TEXT_2, "");
    }

    public static void storeDebugText2(String value) {
        PrefsUtil.putString(KEY_TEXT_2, value);
    }

    /**
     * The choices are kept as text, not as booleans, so callers compare or parse the string
     * themselves.
     */
    public static String getDebugFlag1() {
        return PrefsUtil.getString(KEY_FLAG_1, "");
    }

    public static void storeDebugFlag1(String value) {
        PrefsUtil.putString(KEY_FLAG_1, value);
    }

    public static String getDebugFlag2() {
        return PrefsUtil.getString(KEY_FLAG_2, "");
    }

    public static void storeDebugFlag2(String value) {
        PrefsUtil.putString(KEY_FLAG_2, value);
    }

    public static String getDebugText3() {
        return PrefsUtil.getString(KEY_TEXT_3, "");
    }

    public static void storeDebugText3(String value) {
        PrefsUtil.putString(KEY_TEXT_3, value);
    }

    public static String getDebugFlag3() {
        return PrefsUtil.getString(KEY_FLAG_3, "");
    }

    public static void storeDebugFlag3(String value) {
        PrefsUtil.putString(KEY_FLAG_3, value);
    }

    public static String getDebugFlag4() {
        return PrefsUtil.getString(KEY_FLAG_4, "");
    }

    public static void storeDebugFlag4(String value) {
        PrefsUtil.putString(KEY_FLAG_4, value);
    }

    public static String getDebugFlag5() {
        return PrefsUtil.getString(KEY_FLAG_5, "");
    }

    public static void storeDebugFlag5(String value) {
        PrefsUtil.putString(KEY_FLAG_5, value);
    }

    public static String getDebugText4() {
        return PrefsUtil.getString(KEY_TEXT_4, "");
    }

    public static void storeDebugText4(String value) {
        PrefsUtil.putString(KEY_TEXT_4, value);
    }

    public static String getDebugText5() {
        return PrefsUtil.getString(KEY_TEXT_5, "");
    }

    public static void storeDebugText5(String value) {
        PrefsUtil.putString(KEY_TEXT_5, value);
    }

    /** The debug switch of the panel (1 = on); the ad SDK starts in debug mode with it. */
    public static int getStoredInt() {
        // Defaults to 0, which means switch off, when nothing was ever stored.
        return PrefsUtil.getInt(KEY_DEBUG_SWITCH, 0);
    }

    public static void storeInt(int value) {
        PrefsUtil.putInt(KEY_DEBUG_SWITCH, value);
    }

    public static String getStoredValue2() {
        return PrefsUtil.getString(KEY_VALUE_2, "");
    }

    public static String getStoredString2() {
        return PrefsUtil.getString(KEY_STRING_2, "");
    }

    /** A stored value by name, or {@code defaultValue}. */
    public static String decryptValue(String name, String defaultValue) {
        // Any name maps into the same key space, for example decryptValue("unique_id", d) reads
        // the same entry as KEY_UNIQUE_ID, "device_info.unique_id".
        return PrefsUtil.getString(KEY_PREFIX + name, defaultValue);
    }

    // Identifiers.

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Settings.Secure can return null; mapping it to an empty string lets
        // getDeviceIdentifier's isEmpty check cover both cases.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The installation id, made once and kept. */
    public static String getOrCreateUniqueId() {
        String id = loadStoredId();
        // A fresh install finds an empty value, so a random UUID is generated and saved. Later
        // calls return that same id until the store is cleared.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsUtil.putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    public static String loadStoredId() {
        return PrefsUtil.getString(KEY_UNIQUE_ID, "");
    }

    /** The Android id, or the installation id where there is none. */
    public static String getDeviceIdentifier() {
        String id = getAndroidId();
        // The fallback happens only when the Android id is empty, so the installation id is
        // created only on demand.
        return id.isEmpty() ? getOrCreateUniqueId() : id;
    }

    /** MD5 (hex) of the device identifier. */
    public static String getHashedId() {
        // The digest follows whichever source getDeviceIdentifier picked, so it stays stable only
        // as long as that source does.
        return HashUtils.md5(getDeviceIdentifier());
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    // App.

    public static String getAppName() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }

    public static String getVersionName() {
        // The getVersionCode call comes first and its result is discarded; the name is then read
        // from VersionInfo's static field, so keep that order.
        VersionInfo.getVersionCode(context());
        return VersionInfo.versionName;
    }

    public static long getVersionCode() {
        return VersionInfo.getVersionCode(context());
    }

    /** The store the app was installed from, or "". */
    @SuppressWarnings("deprecation")
    public static String getChannel() {
        try {
            // A null installer (an app not installed through a store) and any exception both give
            // an empty string.
            String installer = context().getPackageManager().getInstallerPackageName(context().getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** The time (ms) at which it is asked. */
    public static String getMarkerValue() {
        // Worked out again on each call, so two calls give different values.
        return String.valueOf(System.currentTimeMillis());
    }

    // Device state.

    @SuppressWarnings("deprecation")
    public static String getWifiSsid() {
        try {
            // Uses the application context. A missing service, missing connection info, a null
            // SSID or any exception each give an empty string. The SSID comes back as the platform
            // reports it, in quotes when it decodes as UTF-8.
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // 0 also when the audio service is missing, so 0 doesn't tell silence apart from an
        // unknown volume.
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Battery level in percent, from the battery service. */
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // 0 only when no service is returned; otherwise the property's value passes through
        // unchanged.
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Battery level in percent, from the last battery broadcast. */
    public static int getBatteryLevel2() {
        // Registering a null receiver for the sticky battery intent returns its last broadcast
        // without subscribing, so there is nothing to unregister.
        Intent status = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return 0;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1 and give 0. Otherwise the level is scaled to a percentage with
        // integer division: level 45 of scale 60 gives 4500 / 60 = 75.
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }

    // Helpers.

    public static String getMapValue(HashMap map, String key) {
        // A null map, or an absent or null value, gives an empty string; any other value goes
        // through String.valueOf.
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatTime(long time, String pattern) {
        // Formats in the default locale and time zone. An invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String bytesToHex(byte[] bytes) {
        // Null gives an empty string rather than an exception.
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase digits per byte, high nibble first. Masking with 0xF undoes sign
            // extension, so byte -1 gives "ff".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // Null or odd-length input gives an empty array instead of an exception.
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts both upper and lower case. Any non-hex character returns -1,
            // and the whole result becomes an empty array: "0A" gives {10}, but "0G" gives {}.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            // For example, 'f','f' gives (15 << 4) | 15 = 255, which the cast stores as -1.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
