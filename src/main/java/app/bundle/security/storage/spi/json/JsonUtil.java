package app.bundle.security.storage.spi.json;

/**
 * Service key of {@link app.service.PageServiceImpl} in the service registry.
 */
public interface JsonUtil {
}
