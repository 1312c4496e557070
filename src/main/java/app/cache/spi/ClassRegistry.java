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

    public static AdCache adCache;
    public static AnalyticsService analyticsService;
    public static MainThreadRunner label;
    public static ConfigKeys url;
    public static LifecycleCallbacks title;
    public static PermissionUtils permissionUtils;
    public static AdCacheHolder level;
    public static DimenUtil config;
    public static AdDisplay body;
    public static AdItem description;
    public static AdTag adTag;
    public static PrefsStore mode;
    public static ProcessNameUtil data;
    public static FileUtils adLabel;
    public static CloseListener moveButton;
    public static AdRequest actionButton;
    public static AdInfo info;
    public static AdReporter adReporter;
    public static PathResolver mediaView;
    public static AdTypeResolver adType;
    public static UiHandler uiHandler;
    public static AdLoaderHolder loaderHolder;
    public static AdSpec spec;
    public static AdBannerView bannerView;
    public static Bootstrap bootstrap;
    public static AdSlot slot;
    public static AdConfig adConfig;
    public static AssetUtil assetUtil;
    public static AdTracker tracker;

    public static ContextKeys contextKeys;
    public static SimuConfig simuConfig;

    static {
        Overseer overseer = Overseer.INSTANCE;
        adCache = overseer.get(AdCache.class);
        analyticsService= overseer.get(AnalyticsService.class);
        label= overseer.get(MainThreadRunner.class);
        url= overseer.get(ConfigKeys.class);
        title= overseer.get(LifecycleCallbacks.class);
        permissionUtils= overseer.get(PermissionUtils.class);
        level= overseer.get(AdCacheHolder.class);
        config= overseer.get(DimenUtil.class);
        body= overseer.get(AdDisplay.class);
        description= overseer.get(AdItem.class);
        adTag= overseer.get(AdTag.class);
        mode= overseer.get(PrefsStore.class);
        data= overseer.get(ProcessNameUtil.class);
        adLabel= overseer.get(FileUtils.class);
        moveButton= overseer.get(CloseListener.class);
        actionButton= overseer.get(AdRequest.class);
        info= overseer.get(AdInfo.class);
        adReporter= overseer.get(AdReporter.class);
        mediaView= overseer.get(PathResolver.class);
        adType= overseer.get(AdTypeResolver.class);
        uiHandler= overseer.get(UiHandler.class);
        loaderHolder= overseer.get(AdLoaderHolder.class);
        spec= overseer.get(AdSpec.class);
        bannerView= overseer.get(AdBannerView.class);
        bootstrap= overseer.get(Bootstrap.class);
        slot= overseer.get(AdSlot.class);
        adConfig= overseer.get(AdConfig.class);
        assetUtil = overseer.get(AssetUtil.class);
        tracker = overseer.get(AdTracker.class);
        contextKeys = overseer.get(ContextKeys.class);
        simuConfig = overseer.get(SimuConfig.class);

    }

}
