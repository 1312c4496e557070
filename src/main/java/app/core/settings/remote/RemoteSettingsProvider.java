package app.core.settings.remote;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.support.spi.provider.ServiceKey;

/**
 * The {@link ServiceKey} service that {@code com.welnofen.ProviderRegistry} lists.
 */
@ServiceImpl
public class RemoteSettingsProvider implements ServiceKey {
}
