/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the SDK is not served by a
 * registry). It sends nothing: it keeps every call it is given, in order, in
 * {@link #calls} (the method name, then the arguments) where a test can read it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, LEGACY_MANUAL
    }

    public static final List<List<Object>> calls = new ArrayList<>();
    public static PageMode pageMode = PageMode.AUTO;

    private static void keep(Object... call) {
        synchronized (calls) {
            calls.add(Arrays.asList(call));
        }
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent", eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        keep("onEventObject", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        keep("onEventValue", eventId, params, value);
    }

    public static void onResume(Context context) {
        keep("onResume", context);
    }

    public static void onPause(Context context) {
        keep("onPause", context);
    }

    public static void onKillProcess(Context context) {
        keep("onKillProcess", context);
    }

    public static void onPageStart(String page) {
        keep("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        keep("onPageEnd", page);
    }

    public static void onProfileSignIn(String userId) {
        keep("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        keep("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        keep("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        keep("setFirstLaunchEvent", eventIds);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        keep("setPageCollectionMode", mode);
    }
}
