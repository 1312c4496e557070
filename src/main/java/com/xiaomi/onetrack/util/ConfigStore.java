package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.bundle.security.storage.asset.PrefsUtil;

/**
 * The event tracking's settings in the app's key-value store: the addresses
 * of its config server and of its upload server (both empty until set), and
 * the switch info that the global config last delivered.
 */
public class ConfigStore {
    public static final String FILE = "onetrack";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_SWITCHES = "switches";
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** Where the keys and the per-event configs are asked for. */
    public String getConfigUrl() {
        return PrefsUtil.getString(FILE, KEY_CONFIG_URL, "");
    }

    /** Where the global config is asked for and the events are uploaded. */
    public String getServerUrl() {
        return PrefsUtil.getString(FILE, KEY_SERVER_URL, "");
    }

    public void saveSwitches(JSONObject switches) {
        PrefsUtil.putString(FILE, KEY_SWITCHES, switches.toString());
    }

    public JSONObject getSwitches() {
        String saved = PrefsUtil.getString(FILE, KEY_SWITCHES, "");
        try {
            return TextUtils.isEmpty(saved) ? new JSONObject() : new JSONObject(saved);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
