package app.callback;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.event.spi.component.PermissionUtils;

/**
 * The {@link PermissionUtils} service that {@code com.services.ServiceRegistry} lists.
 */
@ServiceImpl
public class LifecycleServiceImpl implements PermissionUtils {
}
