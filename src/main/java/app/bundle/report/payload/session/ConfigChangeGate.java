/*
 * Works like the ad callback gate, but for config changes. isEnabled reads a stored boolean (false
 * when unset). apply either installs an empty ConfigChangeListener on
 * ListenerRegistry.configManager or logs and bumps the ConfigSyncer's sync count. refresh runs
 * apply and then logs.
 */
package app.bundle.report.payload.session;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.config.ListenerRegistry;
import app.bundle.security.storage.config.callback.change.ConfigChangeListener;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ConfigChangeGate {

    public static ConfigChangeGate instance;

    public static ConfigChangeGate getInstance() {
        if (instance == null) instance = new ConfigChangeGate();
        return instance;
    }

    public void refresh() {
        apply();
        Logger.log(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 176));
    }


    public final boolean isEnabled() {
        return PrefsUtil.getBoolean(StringDecoder.decode(new byte[]{}, 171), false);
    }


    // Disabled: register a config change listener; enabled: log and refresh the config.
    public final void apply() {
        if (!isEnabled()) {
            // Each call installs a new listener object, replacing the one the config manager held.
            ListenerRegistry.configManager.setConfigChangeListener(new ConfigChangeListener() {});
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 146), StringDecryptor.decrypt(new byte[]{}, 238));
            ConfigSyncer.getInstance().refresh();
        }
    }
}
