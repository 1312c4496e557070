/*
 * Static pass-throughs that forward payment and event calls to the PluginManager singleton, plus
 * one native method. Each call fetches the singleton again, so this class keeps no state of its
 * own, and its private constructor blocks instantiation.
 */
package com.talmetec.bridge;

import java.util.HashMap;

import app.analytics.bridge2.PluginManager;

public final class AnalyticsBridge {

    private AnalyticsBridge() {
    }

    // 记录支付数据
    public static void trackPayment(double cash, double coin, int source) {
        PluginManager.getInstance().pay(cash, coin, source);
    }
    // 事件统计
    public static void trackEvent(String eventId, String label) {
        PluginManager.getInstance().event(eventId, label);
    }

    // 由本地库实现
    public static native void McZTzbQpb();

    // 带参数事件
    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        // The params map is handed on as given, with no copy or null check made here.
        PluginManager.getInstance().event(eventId, params);
    }
    // 带物品的支付
    public static void trackPaymentWithItem(double cash, String item, int number, double price, int source) {
        PluginManager.getInstance().pay(cash, item, number, price, source);
    }

}
