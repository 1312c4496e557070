package app.analytics.core.spi.service.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics service, looked up by {@link app.cache.spi.ClassRegistry}:
 * application and activity lifecycle, events and crash reports.
 */
public interface AnalyticsService {

    void prepare();

    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    void init(Context applicationContext);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void event(Context context, String eventId, HashMap<String, String> params);

    void crashUpload(String message, HashMap<String, Object> params);
}
