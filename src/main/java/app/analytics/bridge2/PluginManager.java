package app.analytics.bridge2;

import android.content.Context;

import com.talmetec.facade.AnalyticsManager;

import java.util.HashMap;

import app.bundle.tracking.core.device.EventTracker;
import app.report.AppHolder;
import app.root.core.common.singleton.SingletonBase;

/**
 * The analytics hub as the game's static bridge calls it, without a context:
 * payments and events go to {@link AnalyticsManager} with the application
 * context. The hub hands each key behaviour (event, level) back here, and it is
 * kept on the device by the event-tracking core.
 */
public class PluginManager extends SingletonBase {

    public static PluginManager getInstance() {
        return (PluginManager) SingletonBase.getInstance(PluginManager.class);
    }

    private static Context context() {
        return AppHolder.getInstance().getApplication();
    }

    public void pay(double cash, double coin, int source) {
        AnalyticsManager.getInstance().pay(cash, coin, source);
    }

    public void pay(double cash, String item, int number, double price, int source) {
        AnalyticsManager.getInstance().pay(cash, item, number, price, source);
    }

    public void event(String eventId, String label) {
        AnalyticsManager.getInstance().event(context(), eventId, label);
    }

    public void event(String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context(), eventId, params);
    }

    public void keyBehaviorEvent(String action, HashMap<String, String> properties) {
        HashMap<String, Object> data = new HashMap<>();
        if (properties != null) {
            data.putAll(properties);
        }
        EventTracker.getInstance().logOnly(action, data);
    }
}
