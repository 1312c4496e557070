package com.remoteconfig;

import app.report.AppHolder;
import app.settings.remote.XmlDomReader;

/**
 * The remote settings: a text value by its key from the remote XML config
 * the program loaded ({@link AppHolder#getXmlReader()}), empty when unset.
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static String fetchConfig(String key) {
        XmlDomReader reader = AppHolder.getInstance().getXmlReader();
        return reader == null ? "" : reader.get(key, "");
    }

    /** The value of {@code key} as the debug panel shows it. */
    public static String formatValue(String key) {
        return fetchConfig(key);
    }
}
