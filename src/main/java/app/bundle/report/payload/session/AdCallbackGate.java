/*
 * Chooses between installing an ad callback and bumping the shared config syncer, based on a
 * boolean in the default store. isEnabled reads that flag, which is false when it is unset or
 * stored as another type, and apply branches on it. refresh runs apply and then logs.
 */
package app.bundle.report.payload.session;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.config.ListenerRegistry;
import app.bundle.security.storage.config.callback.AdCallback;
import app.bundle.security.storage.config.listener.AdListener;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdCallbackGate {

    public static AdCallbackGate instance;

    public static AdCallbackGate getInstance() {
        if (instance == null) instance = new AdCallbackGate();
        return instance;
    }


    public void refresh() {
        apply();
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 122));
    }

    // Disabled: hand a callback to the registered ad listener, if any; enabled: log and refresh the config.
    public final void apply() {
        if (!isEnabled()) {
            AdListener configSyncer = ListenerRegistry.adListener;
            if (configSyncer != null) {
                // With the ConfigSyncer in the registry, identifier only stores the callback as
                // pending and apply then makes it current. Calling apply first would put the
                // earlier pending callback in force.
                configSyncer.identifier(new AdCallback() {});
                ListenerRegistry.adListener.apply();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 118));
            // On the syncer this only raises its sync count.
            ConfigSyncer.getInstance().refresh();
        }
    }

    public final boolean isEnabled() {
        return PrefsUtil.getBoolean(StringDecoder.decode(new byte[]{}, 145), false);
    }


}
