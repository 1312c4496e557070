/*
 * Fans out app lifecycle, gameplay, payment, profile and custom analytics calls to a list of
 * adapter objects created by reflection from class names read out of XML asset entries. The list
 * is filled only by applicationAttachBaseContext, so any call made before it reaches no adapter.
 * Level, player-level and most event calls are also forwarded to a behavior recorder whose
 * availability is probed once and cached. The shared state is the adapter list, the cached
 * recorder state and a flag that lets init run once.
 */
package com.talmetec.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.root.core.common.singleton.SingletonBase;
import app.config.provider.ConfigProvider;
import app.analytics.bridge.AnalyticsAdapter;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.AssetBundleLoader;
import app.bundle.security.storage.asset.UsageTimer;
import app.analytics.bridge2.PluginManager;

/**
 * Singleton obtained through getInstance; every forwarding method notifies adapters in the order
 * they were registered.
 */
public class AnalyticsManager extends SingletonBase {

  /**
   * 从配置中加载的插件.
   */
  private final List<AnalyticsAdapter> listeners = new ArrayList<AnalyticsAdapter>();
  /**
   * Behavior recorder availability: -1 not yet probed, 0 unavailable, 1 available; set only by
   * recordBehavior.
   */
  private int behaviorTrackerState = -1;
  /**
   * Set on the first init call so that later calls do nothing.
   */
  private boolean initialized = false;

  /**
   * Reads a list of XML strings from an asset named by configuration and takes the text of the
   * first matching element in each as a class name. An IO or parse error stops reading the
   * remaining entries, but names already collected are still registered, because registration runs
   * after the try block.
   */
  private void loadPlugins(Context context) {

    List<String> classNameList = new ArrayList<String>();
    try {
      List<String> content = AssetBundleLoader
          .loadAssetList(context, ConfigProvider.sharedInstance().readText(StringDecoder.decode(new byte[]{}, 100)));
      // A missing or empty list returns before any adapter is registered.
      if (content == null || content.size() == 0) {
        return;
      }
      for (String item : content) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
          // Turns off external entities so an entry cannot pull in outside resources; parsers that
          // reject the feature are used as they are.
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
          // Not every parser supports these features.
        }
        DocumentBuilder db = factory.newDocumentBuilder();
        // getBytes uses the platform default charset, so the entries must decode correctly under
        // it.
        ByteArrayInputStream bis = new ByteArrayInputStream(item.getBytes());
        Document doc = db.parse(bis);
        Element root = doc.getDocumentElement();
        if (root == null) {
          continue;
        }
        // item(0) returns null when the tag is absent, and such entries are skipped.
        Element itemElement = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 47)).item(0);
        if (itemElement == null) {
          continue;
        }
        String className = itemElement.getTextContent();
        // A repeated name keeps its first position, so for entries naming A, B, A the list is A,
        // B.
        if (classNameList.contains(className)) {
          continue;
        }
        classNameList.add(className);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }

    // Registration order, and therefore notification order, follows first appearance in the asset
    // list.
    for (String className : classNameList) {
      this.registerPlugin(className, context);
    }
  }

  /**
   * Loads the class with this class's own loader and keeps it only if it is an AnalyticsAdapter.
   * It needs an accessible no-argument constructor for newInstance. Every failure, and every class
   * of the wrong type, is dropped without a trace.
   */
  private void registerPlugin(String className, Context context) {
    if (null == className) {
      return;
    }

    ClassLoader classLoader = this.getClass().getClassLoader();

    try {

      Class<AnalyticsAdapter> pluginType = AnalyticsAdapter.class;
      Class<?> clazz = classLoader.loadClass(className);

      if (pluginType.isAssignableFrom(clazz)) {
        AnalyticsAdapter plugin = (AnalyticsAdapter) clazz.newInstance();
        listeners.add(plugin);
      }

    } catch (Exception e) {
      // Classes that cannot be loaded or instantiated are skipped.
    }
  }

  public static AnalyticsManager getInstance() {
    return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
  }

  /****************************
   * 以下方法支持扩展
   **************************/

  /****** application *******/
  public void applicationAttachBaseContext(Application application, Context context) {
    // Adapters are loaded before the loop so that they receive this first callback. The context
    // argument is unused, and each call appends fresh instances to the same list.
    loadPlugins(application);
    for (AnalyticsAdapter listener : listeners) {
      listener.applicationAttachBaseContext(application);
    }
  }

  public void applicationOnCreate(Application application) {
    for (AnalyticsAdapter listener : listeners) {
      listener.applicationOnCreate(application);
    }
  }

  /****** activity *******/
  public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
      Intent data) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void activityOnCreate(Activity activity) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onCreate(activity);
    }
  }

  public void activityOnDestroy(Activity activity) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onDestroy(activity);
    }
  }

  public void activityOnPause(Activity activity) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onPause(activity);
    }
  }

  public void activityOnResume(Activity activity) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onResume(activity);
    }
  }

  /*******properties ****/
  public void setAccountId(String userId) {
    for (AnalyticsAdapter listener : listeners) {
      listener.setAccountId(userId);
    }
  }

  public void onPageStart(String pageName) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onPageStart(pageName);
    }
  }

  public void onPageEnd(String pageName) {
    for (AnalyticsAdapter listener : listeners) {
      listener.onPageEnd(pageName);
    }
  }

  public void pay(double cash, double coin, int paySource) {
    for (AnalyticsAdapter listener : listeners) {
      listener.pay(cash, coin, paySource);
    }
  }

  public void pay(double cash, String item, int itemNumber, double price, int paySource) {
    for (AnalyticsAdapter listener : listeners) {
      listener.pay(cash, item, itemNumber, price, paySource);
    }
  }

  public void bonus(double coin, int source) {
    for (AnalyticsAdapter listener : listeners) {
      listener.bonus(coin, source);
    }
  }

  public void bonus(String item, int itemNumber, double price, int source) {
    for (AnalyticsAdapter listener : listeners) {
      listener.bonus(item, itemNumber, price, source);
    }
  }

  public void buy(String item, int itemNumber, double price) {
    for (AnalyticsAdapter listener : listeners) {
      listener.buy(item, itemNumber, price);
    }
  }

  public void use(String item, int itemNumber, double price) {
    for (AnalyticsAdapter listener : listeners) {
      listener.use(item, itemNumber, price);
    }
  }

  public void startLevel(String level) {
    for (AnalyticsAdapter listener : listeners) {
      listener.startLevel(level);
    }
    // Behavior
    this.recordBehavior(StringDecryptor.decode(new byte[]{}, 21) + level, null);
  }

  public void finishLevel(String level, String seconds) {
    for (AnalyticsAdapter listener : listeners) {
      listener.finishLevel(level, seconds);
    }
    // Behavior
    this.recordBehavior(StringDecoder.decode(new byte[]{}, 251) + level, null);
  }

  public void failLevel(String level, String seconds) {
    for (AnalyticsAdapter listener : listeners) {
      listener.failLevel(level, seconds);
    }
    // Behavior
    this.recordBehavior(StringDecoder.decode(new byte[]{}, 5) + level, null);
  }

  public void setPlayerLevel(int level) {
    for (AnalyticsAdapter listener : listeners) {
      listener.setPlayerLevel(level);
    }
    // Behavior
    this.recordBehavior(StringDecoder.decode(new byte[]{}, 162) + level, null);
  }

  public void event(Context context, String eventId) {
    // Events with a given prefix are rerouted through the map overload, with session-length
    // properties added. After 55 seconds the map holds one key set to "40", a marker key, and a
    // final key set to "55". After 12 seconds it holds a different key set to "12" and the final
    // key set to "12".
    if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[]{}, 48))) {
      HashMap<String, String> map = new HashMap<String, String>();
      int currentSessionSeconds = UsageTimer.getInstance().getSessionSeconds();

      if (currentSessionSeconds > 40) {
        map.put(StringDecryptor.decode(new byte[]{}, 73), 40 + "");
        map.put(StringDecoder.decode(new byte[]{}, 52), StringDecryptor.decode(new byte[]{}, 210));
      } else {
        map.put(StringDecoder.decode(new byte[]{}, 130), currentSessionSeconds + "");
      }
      map.put(StringDecoder.decode(new byte[]{}, 211), currentSessionSeconds + "");
      event(context, eventId, map);
    } else {
      // Events without the prefix, or empty ones, go to the plain adapter call and are recorded
      // with no properties.
      for (AnalyticsAdapter listener : listeners) {
        listener.event(context, eventId);
      }

      // Behavior录制
      this.recordBehavior(eventId, null);
    }
  }
  /**
   * Unlike the event overloads, this value-carrying form is not recorded as a behavior.
   */
  public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
    for (AnalyticsAdapter listener : listeners) {
      listener.eventValue(context, eventId, map, value);
    }
  }

  public void event(Context context, String eventId, String label) {

    // A null label falls back to the two-argument form, which may still take the prefixed-event
    // path.
    if (label == null) {
      event(context, eventId);
      return;
    }

    for (AnalyticsAdapter listener : listeners) {
      listener.event(context, eventId, label);
    }

    // Behavior
    HashMap<String, String> properties = new HashMap<String, String>(1);
    // The behavior properties use the event id itself as the key and the label as the value.
    properties.put(eventId, label);
    this.recordBehavior(eventId, properties);
  }

  public void event(Context context, String eventId, HashMap<String, String> map) {
    try {
      // Copies the caller's map. A null map throws here and is swallowed, so nothing is sent. Each
      // adapter and the recorder get their own copy, so one adapter's changes do not reach the
      // others. An exception from one adapter skips the rest and the recording.
      HashMap<String, String> temp = new HashMap<String, String>(map);
      for (AnalyticsAdapter listener : listeners) {
        listener.event(context, eventId, new HashMap<String, String>(temp));
      }
      this.recordBehavior(eventId, new HashMap<String, String>(temp));
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Unlike event, this writes the device values into the caller's map itself and hands that same
   * instance to every adapter. It records no behavior and catches no exceptions.
   */
  public void limitedEvent(Context context, String eventId, HashMap<String, String> map) {
    if (map == null) {
      map = new HashMap<String, String>();
    }

    String ssid = DeviceInfo.getWifiSsid();
    map.put(StringDecoder.decode(new byte[]{}, 149), ssid);

    String musicVolume = DeviceInfo.getMusicVolume() + "";
    map.put(StringDecryptor.decode(new byte[]{}, 199), musicVolume);
    String batteryLevel2 = DeviceInfo.getBatteryLevel2() + "";
    map.put(StringDecoder.decode(new byte[]{}, 72), batteryLevel2);
    String batteryLevel =
        DeviceInfo.getBatteryLevel() + "";
    map.put(StringDecoder.decode(new byte[]{}, 33), batteryLevel);

    for (AnalyticsAdapter listener : listeners) {
      listener.event(context, eventId, map);
    }
  }

  /**
   * A throw from one adapter stops the adapters after it but does not reach the caller.
   */
  public void crashUpload(String threadName, HashMap<String, Object> parameter) {
    try {
      for (AnalyticsAdapter listener : listeners) {
        listener.crashUpload(threadName, parameter);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public void realTimeUpload(String eventId, HashMap<String, Object> parameter) {
    try {
      for (AnalyticsAdapter listener : listeners) {
        listener.realTimeUpload(eventId, parameter);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * The flag is set before the adapter loop, so a nested call to init during it returns at once.
   * Adapters are initialised before the events below are sent.
   */
  public void init(Context context) {

    if (!initialized) {
      initialized = true;
      for (AnalyticsAdapter listener : listeners) {
        listener.init(context);
      }
      // A stored int still at its default of 0 triggers storing 1 and a one-time event. The launch
      // event on the next line is sent on every first init call.
      if (PrefsUtil.getInt(StringDecryptor.decode(new byte[]{}, 198), 0) == 0) {
        PrefsUtil.putInt(StringDecryptor.decode(new byte[]{}, 179), 1);
        event(context, StringDecryptor.decode(new byte[]{}, 35));
      }
      event(context, StringDecryptor.decode(new byte[]{}, 103));
    }
  }

  public void profileSignIn(String provider, String ID) {
    for (AnalyticsAdapter listener : listeners) {
      listener.profileSignIn(provider, ID);
    }
  }

  public void profileSignIn(String ID) {
    for (AnalyticsAdapter listener : listeners) {
      listener.profileSignIn(ID);
    }
  }

  public void profileSignOff() {
    for (AnalyticsAdapter listener : listeners) {
      listener.profileSignOff();
    }
  }

  public void setFirstLaunchEvent(Context context, List<String> eventIds) {
    for (AnalyticsAdapter listener : listeners) {
      listener.setFirstLaunchEvent(context, eventIds);
    }
  }

  public void setOpenGLContext(GL10 gl) {
    for (AnalyticsAdapter listener : listeners) {
      listener.setOpenGLContext(gl);
    }
  }

  public void trackCustomParameter(String value) {
    for (AnalyticsAdapter listener : listeners) {
      listener.trackCustomParameter(value);
    }
  }

  public void trackCommonParameter(Map<String, Object> value) {
    for (AnalyticsAdapter listener : listeners) {
      listener.trackCommonParameter(value);
    }
  }

  /**
   * The probe sets the state to 0 before the try, so a Throwable such as a missing class leaves it
   * at 0 and it is never retried. Exceptions from keyBehaviorEvent itself are not caught here.
   */
  public void recordBehavior(String actionName, HashMap<String, String> properties) {

    // Checks once whether the behavior recorder is available.
    if (behaviorTrackerState == -1) {
      behaviorTrackerState = 0;
      try {
        PluginManager.getInstance();
        behaviorTrackerState = 1;
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    if (behaviorTrackerState == 1) {
      PluginManager.getInstance().keyBehaviorEvent(actionName, properties);
    }
  }
}
