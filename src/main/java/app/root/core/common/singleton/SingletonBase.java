/*
 * Lazily creates and caches one instance per class passed to getInstance, all under one lock on
 * the shared map.
 */
package app.root.core.common.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the program's singletons: {@link #getInstance(Class)} makes one
 * instance of each subclass, with its no-argument constructor, and keeps it.
 */
public abstract class SingletonBase {

    private static final Map<Class<?>, SingletonBase> INSTANCES = new HashMap<>();

    public static SingletonBase getInstance(Class<? extends SingletonBase> type) {
        synchronized (INSTANCES) {
            SingletonBase instance = INSTANCES.get(type);
            if (instance == null) {
                try {
                    java.lang.reflect.Constructor<? extends SingletonBase> constructor = type.getDeclaredConstructor();
                    // Makes a non-public no-argument constructor usable too.
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    // On failure nothing is stored, so a later call tries again.
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
                // The key is the class passed in, so SplashPage.class keeps mapping to the same
                // object.
                INSTANCES.put(type, instance);
            }
            return instance;
        }
    }
}
