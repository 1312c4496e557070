/*
 * Connects the app's analytics interface to the Umeng SDK. applicationOnCreate pre-initialises
 * Umeng, and init runs the helper's setup once. Activity lifecycle calls reach MobclickAgent only
 * after init has set the inited flag. Page, profile and custom events go through MobclickAgent,
 * while level, payment, item and bonus calls go to UMGameAgent, with payment types remapped by
 * convertPayType. Custom events are merged with common parameters before they are logged and sent.
 */
package com.talmetec.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.AppUtils;
import app.analytics.bridge.AnalyticsAdapter;
import app.analytics.bridge.umeng.UmengAnalyticsHelper;

public class UmengAnalyticsAdapter extends AnalyticsAdapter {

    public static final String TAG = null;

    // 在onResume中判断
    private boolean inited = false;

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void applicationAttachBaseContext(Application app) {

    }

    @Override
    public void applicationOnCreate(Application app) {
        // Pre-init passes a value read from the application's meta-data and the device channel;
        // the helper's setup is left to init.
        UMConfigure.preInit(app,
                AppUtils.getMetaData(app, StringDecoder.decode(new byte[]{}, 196)),
                DeviceInfo.getChannel());
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Before init has run, resume is not reported to Umeng; onPause and onDestroy apply the
        // same guard.
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // Once inited, every destroyed activity triggers this process-kill report, not only the
        // last one.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public boolean init(Context app) {
        // Repeated calls skip the helper setup, so it runs at most once per adapter instance,
        // while the flag is set and true returned on every call.
        if (!inited) {
            UmengAnalyticsHelper.init(app);
        }
        inited = true;
        return true;
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String result) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String result) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double total, double currency, int payType) {
        // The adapter's pay type codes are translated to Umeng's range before sending, in both pay
        // overloads.
        UMGameAgent.pay(total, currency, convertPayType(payType));
    }

    @Override
    public void pay(double total, String item, int number, double price, int payType) {
        UMGameAgent.pay(total, item, number, price, convertPayType(payType));
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double currency, int source) {
        UMGameAgent.bonus(currency, source);
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
        UMGameAgent.bonus(item, count, price, source);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void profileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void event(Context context, String eventID) {
        // Delegates with null attributes, so even a bare event still passes through
        // buildCommonParams in the three-argument path.
        event(context, eventID, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String eventID, HashMap<String, String> attributes, int duration) {
        MobclickAgent.onEventValue(context, eventID, attributes, duration);
    }

    @Override
    public void event(Context ctx, String key, String value) {
        // The key doubles as the event ID and the only attribute name: event(ctx, "level", "3")
        // sends event "level" with {level=3}.
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        event(ctx, key, params);
    }

    // Maps pay types 1..29 to 21..49 and 100..149 to 50..99; anything else becomes 1
    private static int convertPayType(int payType) {
        // Worked examples: 5 becomes 25 and 120 becomes 70, while 0, 30 or 150 match neither range
        // and stay 1.
        int result = 1;
        if (payType >= 1 && payType <= 29) {
            result = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            result = (payType + 50 - 100);
        }
        return (result > 0 && result < 100) ? result : 1;
    }

    @Override
    public void event(Context context, String eventID, HashMap<String, String> attributes) {
        // Merges the caller's attributes, which may be null, with the helper's common parameters;
        // this merged map is what gets logged and sent.
        HashMap params = UmengAnalyticsHelper.buildCommonParams(attributes);
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 217),
                StringDecoder.decode(new byte[]{}, 170) + eventID + StringDecoder.decode(new byte[]{}, 77) + params);
        // Only for one specific event ID, and only when params contain a given key, a string value
        // is read, an entry removed and the value stored back as an int.
        if (TextUtils.equals(eventID, StringDecoder.decode(new byte[]{}, 86))
               && params.containsKey(StringDecryptor.decrypt(new byte[]{}, 19))) {
            // A missing, non-string or non-numeric value throws, which is printed, and the event
            // is still sent; the removal comes before parseInt, so it stays in effect.
            try {
                String login = (String) params.get(StringDecoder.decode(new byte[]{}, 205));
                params.remove(StringDecoder.decode(new byte[]{}, 133));
                params.put(StringDecoder.decode(new byte[]{}, 132), Integer.parseInt(login));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty parameter map is passed to onEventObject as null rather than as an empty map.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, eventID, null);
        } else {
            MobclickAgent.onEventObject(context, eventID, params);
        }
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Index 0 holds the device ID and index 1 the MAC address; with a null context or an
        // exception from DeviceConfig, entries not yet set stay null.
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
            }
        }
        return deviceInfo;
    }
}
