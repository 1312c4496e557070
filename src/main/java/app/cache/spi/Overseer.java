package app.cache.spi;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Finds the implementation of a service: the maps of the program's service
 * registries, by service type and tag (0 unless a class says otherwise).
 */
public enum Overseer {
    INSTANCE;

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    Overseer() {
        MapProvider[] registries = {
                new com.peldevex.ServerRegistry(),
                new com.services.ServiceRegistry(),
                new com.welnofen.ServiceRegistry(),
                new com.welnofen.ProviderRegistry(),
        };
        for (MapProvider registry : registries) {
            services.putAll(registry.getMap());
        }
    }

    public <T> T get(Class<T> type) {
        return get(type, 0);
    }

    public <T> T get(Class<T> type, int tag) {
        SparseArray<Object> implementations = services.get(type);
        Object implementation = implementations == null ? null : implementations.get(tag);
        return type.isInstance(implementation) ? type.cast(implementation) : null;
    }
}
