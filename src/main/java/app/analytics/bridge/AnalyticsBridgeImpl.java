package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.facade.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.ads.core.event.spi.component.AdReporter;
import app.analytics.core.spi.service.listener.ScreenSize;

@ServiceImpl
public class AnalyticsBridgeImpl implements ScreenSize, AdReporter {
    @Override
    public void onActivityPause(Activity p) {
        AnalyticsManager.getInstance().activityOnPause(p);
    }

    @Override
    public void crashUpload2(String s, HashMap<String, Object> m) {
        AnalyticsManager.getInstance().crashUpload(s,m);
    }

    @Override
    public void init2(Context applicationContext) {
        AnalyticsManager.getInstance().init(applicationContext);
    }

    @Override
    public void applicationOnCreate2(Application a) {
        AnalyticsManager.getInstance().applicationOnCreate(a);
    }

    @Override
    public void onActivityResume(Activity app) {
        AnalyticsManager.getInstance().activityOnResume(app);
    }

    @Override
    public void onActivityCreate(Activity app) {
        AnalyticsManager.getInstance().activityOnCreate(app);
    }

    @Override
    public void applicationAttachBaseContext2(Application a, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(a, base);
    }

    @Override
    public void event2(Context c, String s, HashMap<String, String> m) {
        AnalyticsManager.getInstance().event(c,s,m);
    }

    @Override
    public void report(Context c, String s, HashMap<String, String> m) {
        event2(c, s, m);
    }

    @Override
    public void prepare() {
        AnalyticsManager.getInstance();
    }
}
