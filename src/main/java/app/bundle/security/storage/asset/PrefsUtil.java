/*
 * Each call looks up the SharedPreferences file again through AppHolder's application, so the
 * store depends on AppHolder holding it. Reads wrap the platform getter and turn a
 * ClassCastException into the default. Writes go through edit().put...().apply(), which updates
 * memory at once and saves to disk in the background. The (key, value) calls share DEFAULT_FILE,
 * and the (file, key, value) calls take any file name.
 */
package app.bundle.security.storage.asset;

import android.content.Context;
import android.content.SharedPreferences;

import app.report.AppHolder;

/**
 * The program's key-value store, kept in the application's own shared
 * preferences: a default file for the (key, value) calls and a named file
 * for the (file, key, value) calls. A key asked for as another type than the
 * one stored under it answers the default, as the MMKV store the callers were
 * written for does, instead of throwing.
 */
public final class PrefsUtil {

    private static final String DEFAULT_FILE = "app_store";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(String file) {
        // MODE_PRIVATE keeps the file to this app. The platform caches each named file's instance,
        // so repeated lookups reuse it.
        return AppHolder.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return prefs(DEFAULT_FILE).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs(DEFAULT_FILE).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return prefs(DEFAULT_FILE).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs(DEFAULT_FILE).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs(DEFAULT_FILE).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            // With a null default, a missing key yields null, and callers such as
            // TrackingConfig.fetchParams test for that.
            return prefs(DEFAULT_FILE).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(String key, String value) {
        prefs(DEFAULT_FILE).edit().putString(key, value).apply();
    }

    public static boolean contains(String file, String key) {
        // Only the named file is checked; there is no default-file variant.
        return prefs(file).contains(key);
    }

    public static String getString(String file, String key, String defaultValue) {
        try {
            return prefs(file).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(String file, String key, String value) {
        // Putting a null value removes the key, which is how TrackingConfig.removeKey deletes a
        // saved parameter set.
        prefs(file).edit().putString(key, value).apply();
    }

    public static long getLong(String file, String key, long defaultValue) {
        try {
            return prefs(file).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        try {
            return prefs(file).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}
