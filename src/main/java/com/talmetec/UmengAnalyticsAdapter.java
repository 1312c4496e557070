/*
 * Routes analytics calls to Umeng: init logs and initialises the helper, the two pay methods
 * forward to UMGameAgent, and the map form of event builds and reports parameters. That event
 * method turns selected values into integers, adds device identifiers, and reports under either
 * the raw type or composite names built from a tag chosen by the type. The other lifecycle,
 * profile, level, item and simple event overrides do nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.bundle.security.storage.asset.Logger;
import app.analytics.bridge.AnalyticsAdapter;
import app.analytics.bridge.umeng.UmengAnalyticsHelper;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class UmengAnalyticsAdapter extends AnalyticsAdapter {

  private static final String tag = null;

  @Override
  public boolean init(Context context) {
    Logger.log(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 189));
    // Returns true whenever the helper call returns normally.
    UmengAnalyticsHelper.init(context);
    return true;
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onCreate(Activity activity) {

  }

  @Override
  public void onResume(Activity activity) {

  }

  @Override
  public void onPause(Activity activity) {

  }

  @Override
  public void onDestroy(Activity activity) {

  }

  @Override
  public void event(Context context, String eventName) {

  }

  @Override
  public void event(Context context, String eventName, String label) {

  }

  @Override
  public void event(Context context, String type, HashMap<String, String> data) {
    Logger.log(StringDecoder.decode(new byte[]{}, 179), StringDecryptor.decrypt(new byte[]{}, 49) + type);
    HashMap<String, Object> result = new HashMap<String, Object>();
    // Stays empty when type matches none of the six constants, and an empty tag makes the event go
    // out under its raw type name at the end.
    String tagName = "";
    // type and data must be non-null, since equals is called on type and keySet on data.
    if(type.equals(StringDecoder.decode(new byte[]{}, 73))) {
      tagName = StringDecoder.decode(new byte[]{}, 168);
    } else if(type.equals(StringDecoder.decode(new byte[]{}, 244))) {
      tagName = StringDecryptor.decrypt(new byte[]{}, 192);
    } else if(type.equals(StringDecryptor.decrypt(new byte[]{}, 49))) {
      tagName = StringDecoder.decode(new byte[]{}, 219);
    } else if(type.equals(StringDecryptor.decrypt(new byte[]{}, 104))) {
      tagName = StringDecoder.decode(new byte[]{}, 225);
    } else if(type.equals(StringDecryptor.decrypt(new byte[]{}, 7))) {
      tagName = StringDecryptor.decrypt(new byte[]{}, 243);
    } else if(type.equals(StringDecoder.decode(new byte[]{}, 157))) {
      tagName = StringDecryptor.decrypt(new byte[]{}, 164);
    }

    // Every entry except one skipped key is copied into result.
    for (String key : data.keySet()) {
      if(StringDecoder.decode(new byte[]{}, 235).equals(key)) {
        continue;
      }
      String value = data.get(key);
      // Non-empty values whose key contains a marker substring are stored as Integer when they
      // parse: "42" becomes Integer 42, while "4.2" or a number past the int range throws and is
      // kept as the String.
      if(key.contains(StringDecryptor.decrypt(new byte[]{}, 194)) && !TextUtils.isEmpty(value)) {
        try {
          result.put(key, Integer.valueOf(value));
        } catch (Exception e) {
          result.put(key, value);
        }
      } else {
        result.put(key, value);
      }
    }

    // Added after the copy, so these keys overwrite any data entry with the same name; these three
    // are put even when null, while the two stored values below are added only when non-empty.
    String androidId = DeviceInfo.getAndroidId();
    result.put(StringDecoder.decode(new byte[]{}, 198), androidId);
    String deviceId = DeviceInfo.getDeviceIdentifier();
    result.put(StringDecryptor.decrypt(new byte[]{}, 66), deviceId);
    String md5Enc = DeviceInfo.getHashedId();
    result.put(StringDecryptor.decrypt(new byte[]{}, 50), md5Enc);
    if(!TextUtils.isEmpty(DeviceInfo.getStoredValue2())) {
      result.put(StringDecryptor.decrypt(new byte[]{}, 125), DeviceInfo.getStoredValue2());
    }
    if(!TextUtils.isEmpty(DeviceInfo.getStoredString2())) {
      result.put(StringDecoder.decode(new byte[]{}, 177), DeviceInfo.getStoredString2());
    }

    Logger.log(StringDecryptor.decrypt(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 129) + type + StringDecoder.decode(new byte[]{}, 141) + tagName + StringDecryptor.decrypt(new byte[]{}, 42) + result.toString());
    // Built once from the merged map and reused for every report that follows.
    HashMap params = UmengAnalyticsHelper.buildEventParams(result);
    if(tagName.length() > 0) {
      // For three particular types an extra event goes out first, named from a prefix, the map's
      // mediation value and the tag; a missing map value concatenates as "null".
      if(type.equals(StringDecryptor.decrypt(new byte[]{}, 50)) || type.equals(StringDecryptor.decrypt(new byte[]{}, 47)) || type.equals(StringDecryptor.decrypt(new byte[]{}, 219))) {
        String mediationType = data.get(StringDecoder.decode(new byte[]{}, 64));
        String mediationTag = StringDecoder.decode(new byte[]{}, 51) + mediationType + StringDecoder.decode(new byte[]{}, 98) + tagName;
        MobclickAgent.onEventObject(context, mediationTag, params);
      }
      String eventLabel;
      String adType = data.get(StringDecoder.decode(new byte[]{}, 151));
      // The label is a fixed string when the tag contains a marker substring, otherwise the map's
      // ad-type value.
      if(tagName.contains(StringDecryptor.decrypt(new byte[]{}, 88))) {
        eventLabel = StringDecryptor.decrypt(new byte[]{}, 40);
      } else {
        eventLabel = adType;
      }
      // Joins a prefix, another map value, the label and the tag, so every tagged event is
      // reported once under this name, and twice in all for the three types above.
      String mediationEvent = StringDecryptor.decrypt(new byte[]{}, 232) + data.get(StringDecryptor.decrypt(new byte[]{}, 184)) + StringDecryptor.decrypt(new byte[]{}, 72) + eventLabel + StringDecryptor.decrypt(new byte[]{}, 75) + tagName;
      MobclickAgent.onEventObject(context, mediationEvent, params);
    } else {
      // Untagged types are reported under their own name with the same params.
      MobclickAgent.onEventObject(context, type, params);
    }
  }

  @Override
  public void pay(double rmb, double virtualCurrency, int payChannel) {
    // Arguments are forwarded to UMGameAgent unchanged.
    UMGameAgent.pay(rmb, virtualCurrency, payChannel);
  }

  @Override
  public void pay(double money, String orderId, int payChannel, double amount, int order) {
    UMGameAgent.pay(money, orderId, payChannel, amount, order);
  }

  // This plug-in reports ad events only: the hub's other calls have nothing to do here.

  @Override
  public void applicationOnCreate(Application application) {

  }

  @Override
  public void applicationAttachBaseContext(Application application) {

  }

  @Override
  public void setOpenGLContext(GL10 gl) {

  }

  @Override
  public void setDebugMode(boolean debug) {

  }

  @Override
  public void profileSignIn(String userId) {

  }

  @Override
  public void profileSignIn(String provider, String userId) {

  }

  @Override
  public void profileSignOff() {

  }

  @Override
  public void setPlayerLevel(int level) {

  }

  @Override
  public void startLevel(String level) {

  }

  @Override
  public void finishLevel(String level, String extra) {

  }

  @Override
  public void failLevel(String level, String extra) {

  }

  @Override
  public void buy(String item, int number, double price) {

  }

  @Override
  public void use(String item, int number, double price) {

  }

  @Override
  public void bonus(double coin, int source) {

  }

  @Override
  public void bonus(String item, int number, double price, int source) {

  }

  @Override
  public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {

  }
}
