/*
 * Maps the bridge adapter's analytics calls onto the EventTracker singleton. Lifecycle callbacks
 * go to matching tracker hooks, and level calls go to reportEvent with a status code. Both event
 * overloads that take a string label or no label build a map and end in the synchronized map
 * overload, which copies the map and calls trackEvents. The payment, profile, player-level and
 * several other overrides are empty, so those calls record nothing here.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.bundle.tracking.core.device.EventTracker;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder2;

public class AnalyticsAdapter extends app.analytics.bridge.AnalyticsAdapter {

    @Override
    public boolean init(Context context) {
        // Always reports success; a failure inside the tracker's init reaches the caller as an
        // exception, not as a false return.
        EventTracker.getInstance().init(context);
        return true;
    }

    @Override
    public void eventValue(Context context, String s, HashMap<String, String> hashMap, int i) {

    }

    @Override
    public void setDebugMode(boolean b) {

    }

    @Override
    public void onCreate(Activity activity) {
        EventTracker.getInstance().onActivityCreate();
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().onActivityPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        EventTracker.getInstance().onActivityDestroy();
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        EventTracker.getInstance().attachBaseContext(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        EventTracker.getInstance().onCreate(application);
    }

    @Override
    public void trackCustomParameter(String s) {
        EventTracker.getInstance().setTag(s);
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void setAccountId(String s) {
        EventTracker.getInstance().setAccountId(s);

    }

    @Override
    public void setOpenGLContext(GL10 gl10) {

    }

    @Override
    public void event(Context context, String s, String label) {
        // The label is stored under the event name itself. For example, event(ctx, "start",
        // "menu") sends {"start": "menu"}, while a null or empty label sends an empty map. Any
        // throwable is printed and swallowed.
        try {
            final HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(label))
                map.put(s, label);
            event(context, s, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String s, HashMap<String, String> hashMap) {
        try {
            // Copies the entries into a HashMap<String, Object> because trackEvents takes Object
            // values. A null hashMap makes putAll throw, and that is caught and logged rather than
            // rethrown.
            final HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.putAll(hashMap);
            trackEvents(s, objectHashMap);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 51) + e);
        }
    }

    /**
     * Static synchronized, so events from every instance reach the tracker one at a time, after
     * the instance overload has taken its own monitor.
     */
    public static synchronized void trackEvents(String s, Map<String, Object> hashMap) {
        EventTracker.getInstance().onEvent(s, hashMap);
    }

    @Override
    public void event(Context context, String actionKey) {
        // An empty label becomes an empty parameter map in the label overload.
        event(context, actionKey, "");
    }

    @Override
    public void realTimeUpload(String actionKey, HashMap<String, Object> paramsMap) {
        EventTracker.getInstance().logEvent(actionKey, paramsMap);
    }

    @Override
    public void crashUpload(String actionKey, HashMap<String, Object> paramsMap) {
        // Goes to the same tracker call as realTimeUpload, so crash uploads get no separate path
        // here.
        EventTracker.getInstance().logEvent(actionKey, paramsMap);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> paramsMap) {
        EventTracker.getInstance().addCommonParams(paramsMap);
    }

    @Override
    public void profileSignIn(String accountId) {

    }

    @Override
    public void profileSignIn(String provider, String userID) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setPlayerLevel(int i) {

    }

    @Override
    public void startLevel(String s) {
        // Level status codes: 0 for start, 1 for finish and -1 for fail. A start sends an empty
        // second string.
        EventTracker.getInstance().reportEvent(0, s, "");
    }

    @Override
    public void finishLevel(String s, String s1) {
        EventTracker.getInstance().reportEvent(1, s, s1);

    }

    @Override
    public void failLevel(String s, String s1) {
        EventTracker.getInstance().reportEvent(-1, s, s1);
    }

    @Override
    public void pay(double v, double v1, int i) {

    }

    @Override
    public void pay(double v, String s, int i, double v1, int i1) {
    }

    @Override
    public void buy(String s, int i, double v) {

    }

    @Override
    public void use(String s, int i, double v) {

    }

    @Override
    public void bonus(double v, int i) {

    }

    @Override
    public void bonus(String s, int i, double v, int i1) {

    }

}
