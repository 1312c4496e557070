package com.talmetec.bridge;

import java.util.HashMap;

import app.analytics.bridge2.PluginManager;

public final class AnalyticsBridge {

    private AnalyticsBridge() {
    }

    // 记录支付数据
    public static void trackPayment(double amount, double price, int count) {
        PluginManager.getInstance().pay(amount, price, count);
    }
    // 事件统计
    public static void trackEvent(String eventId, String label) {
        PluginManager.getInstance().event(eventId, label);
    }

    // 由本地库实现
    public static native void McZTzbQpb();

    // 带参数事件
    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        PluginManager.getInstance().event(eventId, params);
    }
    // 带物品的支付
    public static void trackPaymentWithItem(double amount, String item, int count, double price, int type) {
        PluginManager.getInstance().pay(amount, item, count, price, type);
    }

}
