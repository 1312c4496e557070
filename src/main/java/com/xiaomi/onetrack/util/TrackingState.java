/*
 * Reads and writes the tracking's persisted values as named entries in one preference file through
 * PrefsUtil's static getters and setters, and works out the boot time from the two clocks. Each
 * getter falls back to a default when its entry is absent: an empty string for text and 0 for the
 * expiry time. Only the config, its expiry, the encrypted keys and the two account fields can be
 * read back here. The config version, keys time and last event time are only written.
 */
package com.xiaomi.onetrack.util;

import android.os.SystemClock;

import app.bundle.security.storage.asset.PrefsUtil;

/**
 * What the event tracking keeps between runs (global config, its version and
 * expiry, the Keystore-encrypted upload keys, the last event time) and the
 * boot time.
 */
public class TrackingState {
    /**
     * The file name is taken from ConfigStore, so these entries sit in the same file as whatever
     * that class stores there.
     */
    private static final String FILE = ConfigStore.FILE;
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_EXPIRE_TIME = "config_expire_time";
    private static final String KEY_ENCRYPTED_KEYS = "keys";
    private static final String KEY_KEYS_TIME = "keys_time";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_ACCOUNT_TYPE = "account_type";

    public static String getConfig() {
        return PrefsUtil.getString(FILE, KEY_CONFIG, "");
    }

    public static void setConfig(String config) {
        PrefsUtil.putString(FILE, KEY_CONFIG, config);
    }

    public static void setConfigVersion(String version) {
        PrefsUtil.putString(FILE, KEY_CONFIG_VERSION, version);
    }

    /**
     * 0 when no expiry was ever stored, which is earlier than any current wall-clock time.
     */
    public static long getExpireTime() {
        return PrefsUtil.getLong(FILE, KEY_EXPIRE_TIME, 0L);
    }

    public static void setExpireTime(long time) {
        PrefsUtil.putLong(FILE, KEY_EXPIRE_TIME, time);
    }

    public static String getEncryptedKeys() {
        return PrefsUtil.getString(FILE, KEY_ENCRYPTED_KEYS, "");
    }

    public static void setEncryptedKeys(String encrypted) {
        PrefsUtil.putString(FILE, KEY_ENCRYPTED_KEYS, encrypted);
    }

    public static void setKeysTime(long time) {
        PrefsUtil.putLong(FILE, KEY_KEYS_TIME, time);
    }

    public static void setLastEventTime(long time) {
        PrefsUtil.putLong(FILE, KEY_LAST_EVENT_TIME, time);
    }

    /**
     * Current wall-clock time minus the time since boot gives the wall-clock moment of boot; for
     * example, now 1,000,000 ms and 400,000 ms since boot give 600,000. Changing the device clock
     * shifts the result, because elapsedRealtime does not follow it.
     */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getAccountId() {
        return PrefsUtil.getString(FILE, KEY_ACCOUNT_ID, "");
    }

    public static String getAccountType() {
        return PrefsUtil.getString(FILE, KEY_ACCOUNT_TYPE, "");
    }
}
