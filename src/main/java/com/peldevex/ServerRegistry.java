/*
 * Serves a static map from an interface class to int-keyed implementations, filled once at class
 * load with a single Server4Imp under AssetUtil at key 0.
 */
package com.peldevex;

import android.util.SparseArray;

import com.android.vinterface.imp.Server4Imp;

import java.util.HashMap;

import app.cache.spi.MapProvider;
import app.ads.core.event.spi.component.AssetUtil;

public final class ServerRegistry implements MapProvider {

  private static final HashMap<Class, SparseArray<Object>> servers = new HashMap<Class, SparseArray<Object>>();

  static {
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new Server4Imp());
    servers.put(AssetUtil.class, array);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getMap() {
    return servers;
  }
}
