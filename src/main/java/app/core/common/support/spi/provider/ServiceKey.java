package app.core.common.support.spi.provider;

/**
 * Service key of {@link app.core.settings.remote.RemoteSettingsProvider} in the
 * service registry.
 */
public interface ServiceKey {
}
