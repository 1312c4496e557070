/*
 * Resolves a fixed set of services once, by class, from Overseer.INSTANCE and publishes them as
 * static fields, so other code can read them without doing its own lookups. All lookups run inside
 * the static initializer when ClassRegistry is first initialized, which happens on the first read
 * of any of its fields. Each field then keeps the reference returned at that moment.
 */
package app.cache.spi;

import app.ads.core.event.spi.component.AdBannerView;
import app.ads.core.event.spi.component.AdCache;
import app.ads.core.event.spi.component.AdCacheHolder;
import app.ads.core.event.spi.component.AdConfig;
import app.ads.core.event.spi.component.AdDisplay;
import app.ads.core.event.spi.component.AdInfo;
import app.ads.core.event.spi.component.AdItem;
import app.ads.core.event.spi.component.AdLoaderHolder;
import app.ads.core.event.spi.component.AdReporter;
import app.ads.core.event.spi.component.AdRequest;
import app.ads.core.event.spi.component.AdSlot;
import app.ads.core.event.spi.component.AdSpec;
import app.ads.core.event.spi.component.AdTag;
import app.ads.core.event.spi.component.AdTracker;
import app.ads.core.event.spi.component.AdTypeResolver;
import app.ads.core.event.spi.component.AssetUtil;
import app.ads.core.event.spi.component.Bootstrap;
import app.ads.core.event.spi.component.CloseListener;
import app.ads.core.event.spi.component.ConfigKeys;
import app.ads.core.event.spi.component.ContextKeys;
import app.ads.core.event.spi.component.DimenUtil;
import app.ads.core.event.spi.component.FileUtils;
import app.ads.core.event.spi.component.LifecycleCallbacks;
import app.ads.core.event.spi.component.MainThreadRunner;
import app.ads.core.event.spi.component.PathResolver;
import app.ads.core.event.spi.component.PermissionUtils;
import app.ads.core.event.spi.component.PrefsStore;
import app.ads.core.event.spi.component.ProcessNameUtil;
import app.analytics.core.spi.service.listener.AnalyticsService;
import app.ads.core.event.spi.component.UiHandler;
import ad.mediation.support.common.simu.model.SimuConfig;

public class ClassRegistry {

    /**
     * Each field is assigned exactly once by the initializer below; being public and non-final, it
     * can still be overwritten elsewhere, and a later change of binding inside Overseer is not
     * reflected here.
     */
    public static AdCache adCache;
    public static AnalyticsService analyticsService;
    public static MainThreadRunner mainThreadRunner;
    public static ConfigKeys configKeys;
    public static LifecycleCallbacks lifecycleCallbacks;
    public static PermissionUtils permissionUtils;
    public static AdCacheHolder adCacheHolder;
    public static DimenUtil dimenUtil;
    public static AdDisplay adDisplay;
    public static AdItem adItem;
    public static AdTag adTag;
    public static PrefsStore prefsStore;
    public static ProcessNameUtil processNameUtil;
    public static FileUtils fileUtils;
    public static CloseListener closeListener;
    public static AdRequest adRequest;
    public static AdInfo adInfo;
    public static AdReporter adReporter;
    public static PathResolver pathResolver;
    public static AdTypeResolver adTypeResolver;
    public static UiHandler uiHandler;
    public static AdLoaderHolder adLoaderHolder;
    public static AdSpec adSpec;
    public static AdBannerView adBannerView;
    public static Bootstrap bootstrap;
    public static AdSlot adSlot;
    public static AdConfig adConfig;
    public static AssetUtil assetUtil;
    public static AdTracker adTracker;

    /**
     * These two are resolved the same way as the fields above; SimuConfig comes from a separate
     * mediation package rather than the component package.
     */
    public static ContextKeys contextKeys;
    public static SimuConfig simuConfig;

    static {
        // Fetching the singleton once keeps every lookup below on the same Overseer. If any get
        // call throws, class initialization fails with ExceptionInInitializerError and later uses
        // of ClassRegistry fail with NoClassDefFoundError, so no field becomes usable.
        Overseer overseer = Overseer.INSTANCE;
        // Lookups run in field order; code run by a lookup on this same thread that reads a
        // ClassRegistry field not yet assigned sees null.
        adCache = overseer.get(AdCache.class);
        analyticsService= overseer.get(AnalyticsService.class);
        mainThreadRunner= overseer.get(MainThreadRunner.class);
        configKeys= overseer.get(ConfigKeys.class);
        lifecycleCallbacks= overseer.get(LifecycleCallbacks.class);
        permissionUtils= overseer.get(PermissionUtils.class);
        adCacheHolder= overseer.get(AdCacheHolder.class);
        dimenUtil= overseer.get(DimenUtil.class);
        adDisplay= overseer.get(AdDisplay.class);
        adItem= overseer.get(AdItem.class);
        adTag= overseer.get(AdTag.class);
        prefsStore= overseer.get(PrefsStore.class);
        processNameUtil= overseer.get(ProcessNameUtil.class);
        fileUtils= overseer.get(FileUtils.class);
        closeListener= overseer.get(CloseListener.class);
        adRequest= overseer.get(AdRequest.class);
        adInfo= overseer.get(AdInfo.class);
        adReporter= overseer.get(AdReporter.class);
        pathResolver= overseer.get(PathResolver.class);
        adTypeResolver= overseer.get(AdTypeResolver.class);
        uiHandler= overseer.get(UiHandler.class);
        adLoaderHolder= overseer.get(AdLoaderHolder.class);
        adSpec= overseer.get(AdSpec.class);
        adBannerView= overseer.get(AdBannerView.class);
        bootstrap= overseer.get(Bootstrap.class);
        adSlot= overseer.get(AdSlot.class);
        adConfig= overseer.get(AdConfig.class);
        assetUtil = overseer.get(AssetUtil.class);
        adTracker = overseer.get(AdTracker.class);
        contextKeys = overseer.get(ContextKeys.class);
        // Last lookup; once it returns, initialization is complete, and any other thread waiting
        // to use ClassRegistry proceeds with every field already set.
        simuConfig = overseer.get(SimuConfig.class);

    }

}
