package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vinterface.util.ad.BaseAdapter;
import com.android.vinterface.util.ad.FakeAdapter;
import com.cvpipr.vqwisv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.support.common.view.AdViewUtils;
import app.bundle.security.storage.asset.Logger;
import app.report.AppHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The mediation core: keeps the ads
 * ({@link AdContainer}) by id and position and the platform adapters
 * ({@link BaseAdController}) by name, opens an ad through its platform's adapter,
 * gives the adapters the activity and a place on screen for their views, hands
 * the application and activity lifecycle on to the adapters, and hands each ad
 * event on to the ad hub.
 */
public class AdManagerHelper {

    private static final String TAG = "AdManagerHelper";
    private static final AdManagerHelper INSTANCE = new AdManagerHelper();

    private final Map<Integer, AdContainer> containers = new LinkedHashMap<>();
    private final Map<String, BaseAdController> adapters = new LinkedHashMap<>();
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    /** The ads the core forgot when their native layouts closed them, for {@link #closeAd}. */
    private final Map<Integer, AdContainer> released = new HashMap<>();
    /** The ads opened through the hub that have not shown nor failed yet. */
    private final Set<Integer> opening = new HashSet<>();
    private OkHttpClient httpClient;
    private Application application;
    private Activity initActivity;
    private View lastView;
    private final Map<Integer, AdCallback> callbacks = new HashMap<>();

    public static AdManagerHelper getInstance() {
        return INSTANCE;
    }

    // ---- the ads ----

    public void register(AdContainer container) {
        synchronized (containers) {
            containers.put(container.getId(), container);
        }
    }

    public void unregister(AdContainer container) {
        synchronized (containers) {
            containers.remove(container.getId());
            released.put(container.getId(), container);
            callbacks.remove(container.getId());
        }
    }

    /** The host an ad is opened with instead of the activity in front (see {@link #prepareShow}). */
    public void setCallback(AdContainer container, AdCallback callback) {
        synchronized (containers) {
            callbacks.put(container.getId(), callback);
        }
    }

    public AdContainer getAdInfoById(int id) {
        synchronized (containers) {
            return containers.get(id);
        }
    }

    /** The ad of a native layout that was closed on screen (the layout's close made the core forget it). */
    public AdContainer closeAd(int id) {
        AdContainer container = getAdInfoById(id);
        if (container != null) {
            return container;
        }
        synchronized (containers) {
            return released.remove(id);
        }
    }

    /** The ads of one position (group). */
    public List<AdContainer> getAdInfoList(String group) {
        List<AdContainer> list = new ArrayList<>();
        if (TextUtils.isEmpty(group)) {
            return list;
        }
        synchronized (containers) {
            for (AdContainer container : containers.values()) {
                if (group.equals(container.getPosition())) {
                    list.add(container);
                }
            }
        }
        return list;
    }

    /** The ads of a list of ad ids separated by commas, as the native picker gives them. */
    public List<AdContainer> queryContainers(String adIds) {
        List<AdContainer> list = new ArrayList<>();
        for (String adId : adIds.split(",")) {
            try {
                AdContainer container = getAdInfoById(Integer.parseInt(adId.trim()));
                if (container != null) {
                    list.add(container);
                }
            } catch (NumberFormatException e) {
                Logger.warn(TAG, "bad ad id " + adId);
            }
        }
        return list;
    }

    public NativeAdData getAdData(AdContainer container) {
        return container == null ? null : container.getNativeData();
    }

    /** The native data of the first ad of a list of ad ids. */
    public NativeAdData findNativeData(String adId) {
        List<AdContainer> list = queryContainers(adId);
        return list.isEmpty() ? null : list.get(0).getNativeData();
    }

    // ---- the adapters ----

    /**
     * Loads a platform adapter by its class name: a {@link BaseAdController}, or a
     * plug-in's {@link FakeAdapter}, which a {@link BaseAdapter} wraps.
     */
    public BaseAdController loadAdapter(String className) throws ReflectiveOperationException {
        Object instance = Class.forName(className).getDeclaredConstructor().newInstance();
        BaseAdController adapter = instance instanceof FakeAdapter
                ? new BaseAdapter((FakeAdapter) instance) : (BaseAdController) instance;
        synchronized (adapters) {
            adapters.put(adapter.getName(), adapter);
        }
        Logger.info(TAG, "adapter " + adapter.getName() + " " + className);
        if (application != null) {
            adapter.applicationOnCreate(application);
        }
        if (initActivity != null) {
            adapter.init(initActivity);
        }
        return adapter;
    }

    public BaseAdController getAdapter(String name) {
        synchronized (adapters) {
            return adapters.get(name);
        }
    }

    private List<BaseAdController> adapterList() {
        synchronized (adapters) {
            return new ArrayList<>(adapters.values());
        }
    }

    /** Has the ad's platform load it. */
    void loadContainer(AdContainer container) {
        BaseAdController adapter = getAdapter(container.getName());
        if (adapter == null) {
            container.reportError("", "no adapter " + container.getName());
            return;
        }
        container.markLoading();
        adapter.loadAD(container);
    }

    /** What the ad opened by {@link #showContainer} is given: the host set for it, else {@link #getAdView}. */
    public AdCallback prepareShow(AdContainer container) {
        AdCallback callback;
        synchronized (containers) {
            callback = callbacks.get(container.getId());
        }
        return callback != null ? callback : getAdView(container);
    }

    /** Opens the ad: one with native data through the native dispatcher, any other through its platform's adapter. */
    public void showContainer(AdContainer container, AdCallback callback) {
        synchronized (opening) {
            opening.add(container.getId());
        }
        AdRegistry.getInstance().dispatchOpenState(0, 0);
        if (container.getNativeData() != null) {
            NativeDispatchProxy.getInstance().dispatchAd(container, callback);
            return;
        }
        BaseAdController adapter = getAdapter(container.getName());
        if (adapter == null) {
            container.reportError("", "no adapter " + container.getName());
            return;
        }
        adapter.openAD(container, callback);
    }

    // ---- the screen ----

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }

    public Activity currentActivity() {
        return AppHolder.getInstance().getTopActivity();
    }

    public int getScreenDensity() {
        return getApplication().getResources().getDisplayMetrics().densityDpi;
    }

    /** The host an ad's platform is given: the activity in front, and a layer on it for its views. */
    public AdCallback getAdView(final AdContainer container) {
        return new AdCallback() {
            @Override
            public Activity getActivity() {
                return currentActivity();
            }

            @Override
            public void addView(View view, String type) {
                container.setView(view);
                onViewEvent(view, type);
            }
        };
    }

    /** Puts an ad's view on the layer of its kind over the activity in front. */
    public void onViewEvent(View view, String type) {
        FrameLayout layout = getLayout(type);
        if (layout == null) {
            Logger.warn(TAG, "no activity for the ad view");
            return;
        }
        AdViewUtils.removeView(view);
        if (view.getLayoutParams() == null) {
            layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        } else {
            layout.addView(view);
        }
        lastView = view;
    }

    /** The layer of one kind of ad over the activity in front (made on first use). */
    public FrameLayout getLayout(String name) {
        Activity activity = currentActivity();
        if (activity == null) {
            return null;
        }
        String key = name == null ? "" : name;
        FrameLayout layout = layouts.get(key);
        if (layout == null || layout.getContext() != activity || layout.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return null;
            }
            layout = new FrameLayout(activity);
            content.addView(layout, new FrameLayout.LayoutParams(-1, -1));
            layouts.put(key, layout);
        }
        return layout;
    }

    public ViewGroup findContainer(String name) {
        return getLayout(name);
    }

    public void removeView(View view) {
        AdViewUtils.removeView(view);
        if (view == lastView) {
            lastView = null;
        }
    }

    /** The last ad view put on screen that is still there. */
    public View getView() {
        return lastView != null && lastView.getParent() != null ? lastView : null;
    }

    // ---- lifecycle, handed on to the adapters ----

    public void applicationAttachBaseContext(Application application, Context base) {
        for (BaseAdController adapter : adapterList()) {
            adapter.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.initActivity = null;
        for (BaseAdController adapter : adapterList()) {
            adapter.applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        if (initActivity != null) {
            return;
        }
        initActivity = activity;
        for (BaseAdController adapter : adapterList()) {
            adapter.init(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (BaseAdController adapter : adapterList()) {
            adapter.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdController adapter : adapterList()) {
            adapter.onPause();
        }
    }

    public void activityOnDestroy(Activity activity) {
        if (activity != initActivity) {
            return;
        }
        initActivity = null;
        for (BaseAdController adapter : adapterList()) {
            adapter.onDestroy();
        }
    }

    // ---- reports ----

    /** Tells the native ad policy about an event of the ad with this key. */
    public void reportEvent(String key) {
        vqwisv.liDRgePgGNisruSzdFow(key);
    }

    /** Sends a tracking address (only web addresses are sent). */
    void sendTracking(String target) {
        if (target == null || !(target.startsWith("http://") || target.startsWith("https://"))) {
            return;
        }
        synchronized (this) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
        }
        httpClient.newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(TAG, "tracking failed " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    // ---- the events of the ads, handed on to the hub ----

    private boolean opened(AdContainer container) {
        synchronized (opening) {
            return opening.remove(container.getId());
        }
    }

    void onLoaded(AdContainer container) {
        AdRegistry.getInstance().notifyStatus(container);
        AdRegistry.getInstance().dispatchLater(container.getState(), container.getAdId(), container);
    }

    void onFailed(AdContainer container, AdPayload payload, String code) {
        if (opened(container)) {
            AdRegistry.getInstance().onContainerOpened(container, payload);
            int errorCode;
            try {
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errorCode = -1;
            }
            AdRegistry.getInstance().dispatchOpenState(3, errorCode);
            return;
        }
        AdRegistry.getInstance().forwardToHolders(container, payload);
        AdRegistry.getInstance().notifyStatus(container);
        AdRegistry.getInstance().dispatchLater(container.getState(), container.getAdId(), null);
    }

    void onOpened(AdContainer container) {
        opened(container);
        AdRegistry.getInstance().handleClose(container);
        AdRegistry.getInstance().notifyStatus(container);
        AdRegistry.getInstance().dispatchOpenState(2, 0);
    }

    void onShown(AdContainer container) {
        AdRegistry.getInstance().handleOpenResult(container);
        AdRegistry.getInstance().dispatchOpenState(1, 0);
    }

    void onClicked(AdContainer container) {
        AdRegistry.getInstance().handleClick(container);
    }

    void onClosed(AdContainer container) {
        opened(container);
        AdRegistry.getInstance().notifyStatus(container);
    }

    void onRewarded(AdContainer container) {
        AdRegistry.getInstance().dispatchReward(container);
    }

    void onNativeLoaded(AdContainer container) {
        AdRegistry.getInstance().notifyNativeLoaded(container);
    }

    void onUpdated(AdContainer container) {
        AdRegistry.getInstance().notifyStatusChanged(container);
    }

    /** The ad's reward goes to the game's holder of the ad. */
    public void handleReward(AdContainer container) {
        for (AdHolder holder : new ArrayList<>(AdRegistry.getInstance().holders)) {
            if (holder != null && container.matchesContainer(holder.getContainer())) {
                holder.notifyReward();
            }
        }
    }

    /** A native ad shown in the game's place: the native dispatcher lays it out. */
    public void attachContainer(NativeAdData data, AdCallback callback) {
        NativeDispatchProxy.getInstance().openEmbedded(data, callback);
    }
}
