package app.analytics.core.spi.service.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics service, looked up by {@link app.cache.spi.ClassRegistry}:
 * application and activity lifecycle, events and crash reports.
 */
public interface ScreenSize {

    void prepare();

    void applicationAttachBaseContext2(Application application, Context base);

    void applicationOnCreate2(Application application);

    void init2(Context applicationContext);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void event2(Context context, String eventId, HashMap<String, String> params);

    void crashUpload2(String message, HashMap<String, Object> params);
}
