package app.report;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import ad.mediation.base.AdRegistry;
import app.analytics.bridge.AnalyticsActivityCallbacks;
import app.bundle.security.storage.asset.UsageTimer;
import app.cache.spi.ClassRegistry;
import app.cache.spi.Overseer;
import app.root.core.common.module.api.ModuleService;
import com.sdk.adapter.PaySdkAdapter;
import ms.bz.bd.device.Dispatcher;

import com.xiaomi.onetrack.config.GlobalConfigManager;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.event2.ReceiverRegistrar;

/**
 * Start of the program, called by {@link BootstrapApp}: hands the application
 * on to each part that expects it at launch.
 */
public final class AppStartup {

    private static boolean workManagerStarted;

    private AppStartup() {
    }

    public static void attach(Application app, Context base) {
        AppHolder.getInstance().attach(app);
        UsageTimer.getInstance();
        PaySdkAdapter.getInstance().attachBaseContext(app, base);
        ClassRegistry.analyticsService.applicationAttachBaseContext(app, base); // analytics hub: loads its plug-ins
        AdRegistry.getInstance().applicationAttachBaseContext(app, base);
    }

    public static void init(Application app) {
        ModuleService modules = Overseer.INSTANCE.get(ModuleService.class);
        modules.initModule(app);
        modules.onCreate(app);
        PaySdkAdapter.getInstance().onCreate(app);
        Dispatcher.init();
        // analytics hub (through AnalyticsBridgeImpl): plug-ins' pre-init, init, activity lifecycle
        ClassRegistry.analyticsService.applicationOnCreate(app);
        ClassRegistry.analyticsService.init(app);
        app.registerActivityLifecycleCallbacks(new AnalyticsActivityCallbacks(ClassRegistry.analyticsService));
        // event tracking: global config (upload intervals, switches) refreshed at launch
        GlobalConfigManager.scheduleRefresh();
        // event tracking: event store, tracking-URL queue (each with its 7-day purge) and receivers
        EventDatabase.initialize(app);
        EventStore.init(app);
        ReceiverRegistrar.init(app);
        if (!workManagerStarted) { // the download jobs (DownloadManager) and the forced-exit dialog (DialogWorker) run on WorkManager
            workManagerStarted = true;
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        AdRegistry.getInstance().applicationOnCreate(app);
        AdRegistry.getInstance().init();
    }
}
