package app.report;

import android.app.Application;
import android.content.Context;

import ms.bz.bd.device.Dispatcher;

/**
 * Start of the program, called by {@link BootstrapApp}: hands the application
 * on to each part that expects it at launch.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void attach(Application app, Context base) {
        AppHolder.getInstance().attach(app);
    }

    public static void init(Application app) {
        Dispatcher.init();
    }
}
