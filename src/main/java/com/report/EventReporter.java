package com.report;

import java.util.HashMap;
import java.util.Map;

import com.talmetec.bridge.AnalyticsBridge;

/**
 * Reports an event with its parameters; it is the analytics bridge's
 * {@code trackEventWithParams}, taking values of any type.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportEventWithParams(String eventName, Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsBridge.trackEventWithParams(eventName, values);
    }
}
