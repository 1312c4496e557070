/*
 * Gives MapProvider callers a fixed map in which ServiceKey is the only key, holding a
 * RemoteSettingsProvider at index 0. The map is static and built once at class load, and getMap
 * returns that same mutable instance to every caller.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.spi.MapProvider;
import app.core.common.support.spi.provider.ServiceKey;
import app.core.settings.remote.RemoteSettingsProvider;

public final class ProviderRegistry implements MapProvider {
    // 接口类到其实现实例的映射
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new RemoteSettingsProvider());
        providers.put(ServiceKey.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return providers;
    }
}
