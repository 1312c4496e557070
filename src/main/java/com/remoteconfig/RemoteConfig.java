package com.remoteconfig;

import app.bundle.security.storage.asset.PrefsUtil;

/**
 * The remote settings the program received, kept in the app's key-value
 * store (file {@value #FILE}): a text value by its key, empty when unset.
 */
public final class RemoteConfig {

    public static final String FILE = "remote_config";

    private RemoteConfig() {
    }

    public static String fetchConfig(String key) {
        return PrefsUtil.getString(FILE, key, "");
    }

    /** The value of {@code key} as the debug panel shows it. */
    public static String formatValue(String key) {
        return fetchConfig(key);
    }
}
