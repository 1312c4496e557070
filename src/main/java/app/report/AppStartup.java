package app.report;

import android.app.Application;
import android.content.Context;

import app.bundle.security.storage.asset.UsageTimer;
import app.cache.spi.Overseer;
import app.root.core.common.module.api.ModuleService;

/**
 * Start of the program, called by {@link BootstrapApp}: hands the application
 * on to each part that expects it at launch.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void attach(Application app, Context base) {
        AppHolder.getInstance().attach(app);
        UsageTimer.getInstance();
    }

    public static void init(Application app) {
        ModuleService modules = Overseer.INSTANCE.get(ModuleService.class);
        modules.initModule(app);
        modules.onCreate(app);
    }
}
