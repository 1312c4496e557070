package app.ads.core.event.spi.component;

/**
 * Service key that {@link app.cache.spi.ClassRegistry} looks up.
 */
public interface PermissionUtils {
}
