/*
 * Builds a fixed table from service classes to SparseArrays of implementations. The static
 * initializer fills it once, and getMap returns that same mutable map on every call.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.core.event.spi.component.AdReporter;
import app.analytics.bridge.AnalyticsBridgeImpl;
import app.analytics.core.spi.service.listener.AnalyticsService;
import app.cache.spi.MapProvider;
import app.bundle.security.storage.spi.json.JsonUtil;
import app.service.PageServiceImpl;

public final class ServiceRegistry implements MapProvider {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> arr1 = new SparseArray<>();
        arr1.put(0, new PageServiceImpl());
        services.put(JsonUtil.class, arr1);
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsBridgeImpl());
        services.put(AnalyticsService.class, analytics);
        // AdReporter shares the very same SparseArray as AnalyticsService, so both keys resolve to
        // the one AnalyticsBridgeImpl instance at index 0.
        services.put(AdReporter.class, analytics);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return services;
    }
}
