package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.spi.MapProvider;
import app.sdk.base.common.spi.util.PermissionUtils;

public final class ServiceRegistry implements MapProvider {

  private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

  static {
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new app.callback.LifecycleServiceImpl());
    services.put(PermissionUtils.class, array);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getMap() {
    return services;
  }
}
