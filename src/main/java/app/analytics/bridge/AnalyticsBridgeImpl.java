/*
 * Routes analytics and ad-reporting calls to the shared AnalyticsManager singleton, one call per
 * method, and holds no state of its own. It implements both the analytics service and the ad
 * reporter interfaces. An ad-side report call therefore ends up as an ordinary analytics event
 * through event.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.facade.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.ads.core.event.spi.component.AdReporter;
import app.analytics.core.spi.service.listener.AnalyticsService;

@ServiceImpl
public class AnalyticsBridgeImpl implements AnalyticsService, AdReporter {
    /**
     * Interface names map to differently named manager methods, for example onActivityPause to
     * activityOnPause; each is a direct pass-through.
     */
    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void crashUpload(String message, HashMap<String, Object> params) {
        AnalyticsManager.getInstance().crashUpload(message,params);
    }

    @Override
    public void init(Context applicationContext) {
        AnalyticsManager.getInstance().init(applicationContext);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context,eventId,params);
    }

    /**
     * Delegates to event rather than to the manager, so any change made to event also applies to
     * ad reports.
     */
    @Override
    public void report(Context context, String eventId, HashMap<String, String> params) {
        event(context, eventId, params);
    }

    @Override
    public void prepare() {
        AnalyticsManager.getInstance();
    }
}
