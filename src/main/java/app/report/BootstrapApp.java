/*
 * Application subclass that passes itself and its base context to AppStartup.attach on attachment,
 * then calls AppStartup.init during onCreate.
 */
package app.report;

import android.app.Application;
import android.content.Context;

public class BootstrapApp extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppStartup.attach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStartup.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
