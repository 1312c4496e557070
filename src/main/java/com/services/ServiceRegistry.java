/*
 * Builds a static map from interface classes to int-keyed implementations when the class loads: a
 * LifecycleServiceImpl under PermissionUtils and an AppServiceImpl under ModuleService, each at
 * key 0. getMap returns that same map rather than a copy.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.spi.MapProvider;
import app.ads.core.event.spi.component.PermissionUtils;
import app.module.AppServiceImpl;
import app.root.core.common.module.api.ModuleService;

public final class ServiceRegistry implements MapProvider {

  private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

  static {
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new app.callback.LifecycleServiceImpl());
    services.put(PermissionUtils.class, array);
    SparseArray<Object> modules = new SparseArray<>();
    modules.put(0, new AppServiceImpl());
    services.put(ModuleService.class, modules);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getMap() {
    return services;
  }
}
