package app.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.bundle.security.storage.spi.json.JsonUtil;

/**
 * The {@link JsonUtil} service that {@code com.welnofen.ServiceRegistry} lists.
 */
@ServiceImpl
public class PageServiceImpl implements JsonUtil {
}
