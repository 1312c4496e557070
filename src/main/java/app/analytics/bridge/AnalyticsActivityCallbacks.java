/*
 * Forwards activity lifecycle callbacks to the one AnalyticsService given at construction. Create,
 * resume and pause each pass the activity to the matching service method, while started, stopped,
 * save-state and destroyed do nothing. Once registered on the Application, these callbacks fire
 * for every activity in the process.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.analytics.core.spi.service.listener.AnalyticsService;

/** Hands the activity lifecycle to the analytics service (registered by {@link app.report.AppStartup}). */
public class AnalyticsActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Fixed at construction and never checked, so a null service makes the three forwarding
     * callbacks throw NullPointerException.
     */
    private final AnalyticsService analytics;

    public AnalyticsActivityCallbacks(AnalyticsService analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        analytics.onActivityCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analytics.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analytics.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
