package app.bundle.report.payload.session;

import app.bundle.security.storage.config.callback.AdCallback;
import app.bundle.security.storage.config.callback.change.ConfigChangeListener;
import app.bundle.security.storage.config.listener.AdListener;

/**
 * The session gates' config manager and ad listener: keeps the change listener
 * and the callback in force, and counts the syncs a gate that is on asks for.
 */
public class ConfigSyncer implements AdListener {

    public static ConfigSyncer instance;

    public ConfigChangeListener changeListener;
    public AdCallback pending;
    public AdCallback callback;
    public int syncCount;

    public static synchronized ConfigSyncer getInstance() {
        if (instance == null) instance = new ConfigSyncer();
        return instance;
    }

    public void setConfigChangeListener(ConfigChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void identifier(AdCallback adCallback) {
        pending = adCallback;
    }

    @Override
    public void apply() {
        callback = pending;
    }

    public void refresh() {
        syncCount++;
    }
}
