package app.bundle.security.storage.config;

import app.bundle.report.payload.session.ConfigSyncer;
import app.bundle.security.storage.config.listener.AdListener;

/**
 * Where the session gates find the config manager and the ad listener; both are
 * the one {@link ConfigSyncer}.
 */
public final class ListenerRegistry {

    public static final ConfigSyncer configManager = ConfigSyncer.getInstance();
    public static AdListener adListener = ConfigSyncer.getInstance();

    private ListenerRegistry() {
    }
}
