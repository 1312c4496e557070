/*
 * A singleton that, once attached to the application, receives every activity lifecycle callback
 * and keeps a weak reference to the most recently created or resumed activity. getApplication
 * stays null until attach runs, which PageCache.shouldRetry and DeviceUtils check for.
 */
package app.report;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.settings.remote.XmlDomReader;

/**
 * Holds the application and the activity in front, kept up to date from the
 * activity lifecycle callbacks.
 */
public class AppHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppHolder INSTANCE = new AppHolder();

    private Application application;
    private String tag;
    /**
     * Weak, so holding the front activity does not keep it in memory after it is gone;
     * getTopActivity can therefore return null.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Volatile, so a reader set on one thread is seen by the others.
     */
    private volatile XmlDomReader xmlReader;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    void attach(Application app) {
        // Attaching the same application twice does nothing, so the callbacks are not registered
        // twice.
        if (application == app) {
            return;
        }
        // A different earlier application stops sending callbacks here before the new one is
        // registered, and the old front activity is dropped.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        topActivity = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    /** The tag of the feature flags in force (set by the debug panel). */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getBuild() {
        return Build.DISPLAY;
    }

    /** The remote XML config handed on by whatever loaded it; null until then. */
    public XmlDomReader getXmlReader() {
        return xmlReader;
    }

    public void setXmlReader(XmlDomReader reader) {
        xmlReader = reader;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so destroying a background
        // activity leaves the front one in place.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
