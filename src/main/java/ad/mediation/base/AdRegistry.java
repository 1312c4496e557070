package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import image.loading.ImageLoadHelper;
import ad.mediation.base.nativead.NativeAdData;
import app.root.core.common.singleton.SingletonBase;
import app.cache.spi.ClassRegistry;
import ad.mediation.support.common.simu.model.SimuConfig;
import app.bundle.security.storage.asset.AssetBundleLoader;
import app.codec.ContentDecoder;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import ad.mediation.support.common.view.AdViewUtils;
import app.config.provider.ConfigProvider;
import app.report.AppHolder;
import ad.mediation.support.platform.hook.AdOpenHook;
import com.cvpipr.vqwisv;
import com.device.xpxrzf;
import com.yx.xckp.mi.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRegistry extends SingletonBase {
    public View tipView;
    public boolean kind;
    public final ArrayList<AdHolder> holders;
    public JSONArray activityPatterns;
    public List<AdCallback> callbacks;
    public List<AdOpenListener> openListeners;
    public int startedActivities;
    public boolean delayedShowEnabled;
    public long initTime;
    public boolean wentToBackground;
    public int shownAds;

    public static AdRegistry getInstance() {
        return (AdRegistry) SingletonBase.getInstance(AdRegistry.class);
    }

    public AdRegistry() {
        new HashMap();
        this.holders = new ArrayList<>();
        this.activityPatterns = null;
        this.callbacks = new ArrayList();
        this.openListeners = new ArrayList();
        this.startedActivities = 0;
        this.delayedShowEnabled = false;
        this.initTime = 0;
        this.wentToBackground = false;
        this.shownAds = 0;
    }

    public final void processContainer(final AdContainer container) {
        if (TextUtils.equals(container.getType(), StringDecryptor.decrypt(new byte[]{}, 188)) && !TextUtils.equals(container.getKind(), StringDecryptor.decrypt(new byte[]{}, 116))) {
            final String value2 = container.getPosition();
            Logger.log(StringDecoder.decode(new byte[]{}, 221) + container.getId(), StringDecryptor.decrypt(new byte[]{}, 73) + value2);
            StringBuilder result = new StringBuilder(value2);
            if (!TextUtils.isEmpty(value2) && !value2.contains(StringDecoder.decode(new byte[]{}, 27))) {
                result.append(StringDecryptor.decrypt(new byte[]{}, 214));
            }
            final String value = result.toString();
            Logger.log(StringDecoder.decode(new byte[]{}, 193) + container.getId(), StringDecoder.decode(new byte[]{}, 233) + value);
            if (checkNativeKey(value)) {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 116) + container.getId(), StringDecryptor.decrypt(new byte[]{}, 38) + value2 + StringDecoder.decode(new byte[]{}, 144));
                reportNative(value2);
                // Show the extended position a little later
                MainThreadPoster.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecryptor.decrypt(new byte[]{}, 203) + container.getId(), StringDecryptor.decrypt(new byte[]{}, 108) + value + StringDecryptor.decrypt(new byte[]{}, 72));
                        AdRegistry.this.showNative(value);
                    }
                }, 1500L);
            } else {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 211) + container.getId(), StringDecryptor.decrypt(new byte[]{}, 227) + value + StringDecryptor.decrypt(new byte[]{}, 40));
            }
        }
    }

    public boolean checkNativeKey(String key) {
        if (xpxrzf.wAtcljZOe() == 0) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 119));
            return false;
        }
        return vqwisv.xqmxqX(key);
    }

    public final void loadConfig(Context context) {
        String prefix = ConfigProvider.sharedInstance().readText(StringDecoder.decode(new byte[]{}, 183)) + StringDecryptor.decrypt(new byte[]{}, 141);
        String content = AssetBundleLoader.readFileContent(context, prefix + ConfigProvider.sharedInstance().readText(StringDecryptor.decrypt(new byte[]{}, 220)));
        String log = StringDecoder.decode(new byte[]{}, 242) + content;
        Logger.log(StringDecoder.decode(new byte[]{}, 35), log);
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String decoded = ContentDecoder.decode(content);
            String tag = StringDecryptor.decrypt(new byte[]{}, 5);
            Logger.log(tag, StringDecoder.decode(new byte[]{}, 116) + decoded);
            JSONObject jsonObject = new JSONObject(decoded);
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 197))) {
                this.activityPatterns = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 209));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    // Returns false when the name matches any entry of the configured list
    public final boolean checkAllowed(String name) {
        String log = StringDecryptor.decrypt(new byte[]{}, 106) + name;
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 86), log);
        if (!TextUtils.isEmpty(name) && this.activityPatterns != null) {
            for (int i = 0; i < this.activityPatterns.length(); i++) {
                try {
                    String lowerCase = name.toLowerCase();
                    String pattern = this.activityPatterns.getString(i).toLowerCase();
                    if (!TextUtils.isEmpty(pattern) && (lowerCase.contains(pattern) || pattern.contains(lowerCase))) {
                        return false;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return true;
    }

    public void removeHolder(AdHolder holder) {
        this.holders.remove(holder);
    }

    public void unregister(AdHolder holder) {
        removeHolder(holder);
    }

    // The game hands its holder in to get the events of the ads given to it
    public void register(AdHolder holder) {
        if (holder != null && !this.holders.contains(holder)) {
            this.holders.add(holder);
        }
    }

    // Drops the holders of a label when their ad is gone
    public void remove(String label) {
        for (AdHolder holder : new ArrayList<>(this.holders)) {
            if (holder != null && TextUtils.equals(holder.label, label)) {
                removeHolder(holder);
            }
        }
    }

    // An ad that ended hands its view in to be taken off the screen
    public void register(View view) {
        AdViewUtils.removeView(view);
    }

    public void addCallback(AdCallback callback) {
        addCallbackInternal(callback);
    }

    public void addOpenListener(AdOpenListener listener) {
        addOpenListenerInternal(listener);
    }

    public void dispatchOpenState(int state, int errorCode) {
        if (this.openListeners != null) {
            for (AdOpenListener listener : this.openListeners) {
                switch (state) {
                    case 0:
                        listener.onAdLoading();
                        break;
                    case 1:
                        listener.onAdShow();
                        break;
                    case 2:
                        listener.onAdOpenSuccess();
                        break;
                    case 3:
                        listener.onAdOpenFail(errorCode);
                        break;
                }
            }
        }
    }

    public void addCallbackInternal(AdCallback callback) {
        this.callbacks.add(callback);
    }

    public final void addOpenListenerInternal(AdOpenListener listener) {
        this.openListeners.add(listener);
    }

    public void activityOnResume(Activity activity) {
        AdManagerHelper.getInstance().activityOnResume(activity);
    }

    public void notifyStatus(AdContainer adContainer) {
        if (this.callbacks.size() > 0) {
            for (AdCallback callback : this.callbacks) {
                callback.onStatusChanged(adContainer, adContainer.getStatus());
            }
        }
        String log = StringDecryptor.decrypt(new byte[]{}, 150) + adContainer.getStatus();
        Logger.log(StringDecoder.decode(new byte[]{}, 37), log);
        if (adContainer.getStatus() == AdContainer.STATUS_CLOSED) {
            if (adContainer.isCounted() && this.shownAds > 0) {
                this.shownAds--;
            }
            EventRouter.getInstance().unregister(adContainer);
            for (AdHolder holder : this.holders) {
                if (holder != null && adContainer.matchesContainer(holder.getContainer())) {
                    holder.close();
                    return;
                }
            }
            return;
        }
        if (adContainer.getStatus() == AdContainer.STATUS_SHOWN) {
            EventRouter.getInstance().dispatchChange(adContainer, null);
            for (AdHolder holder2 : this.holders) {
                if (holder2 != null && adContainer.getState() == holder2.getState()) {
                    holder2.attach(adContainer);
                    return;
                }
            }
        }
    }

    public void activityOnDestroy(Activity activity) {
        AdManagerHelper.getInstance().activityOnDestroy(activity);
    }

    public void checkDelayedShow() {
        String log0 = StringDecoder.decode(new byte[]{}, 189) + this.wentToBackground;
        Logger.log(StringDecoder.decode(new byte[]{}, 132), log0);
        if (this.wentToBackground) {
            this.wentToBackground = false;
            if (!this.delayedShowEnabled) {
                if (this.initTime == 0) {
                    this.initTime = System.currentTimeMillis();
                }
                // Enabled once 15 s have passed since init, or if the clock went backwards
                long currentTime = System.currentTimeMillis();
                if (currentTime - this.initTime >= 15000 || this.initTime > System.currentTimeMillis()) {
                    this.delayedShowEnabled = true;
                }
            }
            String log = StringDecryptor.decrypt(new byte[]{}, 215) + this.delayedShowEnabled;
            Logger.log(StringDecoder.decode(new byte[]{}, 244), log);
            if (this.delayedShowEnabled && checkNativeKey(StringDecoder.decode(new byte[]{}, 255)) && vqwisv.eokjMhzYyKGST()) {
                showNative(StringDecoder.decode(new byte[]{}, 243));
                prepareNative();
            }
        }
    }

    public void prepareNative() {
        vqwisv.BftnP();
    }

    public boolean showNative(final String position) {
        return showInternal(position, 0, 0, 0, 0);
    }

    public boolean showAd(final String position, final int inAnim, final int height, final int backgroundColor) {
        return showInternal(position, inAnim, 0, height, backgroundColor);
    }

    public boolean showInternal(final String position, final int inAnim, final int width, final int height, final int backgroundColor) {
        String log0 = StringDecryptor.decrypt(new byte[]{}, 33) + position;
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 11), log0);
        if (xpxrzf.wAtcljZOe() == 0) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 70));
            return false;
        }
        if (position.contains(StringDecryptor.decrypt(new byte[]{}, 18))) {
            vqwisv.IBpEkmAE();
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 188));
            return true;
        }
        SimuConfig simuConfig = ClassRegistry.simuConfig;
        boolean isAllowSimu = false;
        if (simuConfig != null) {
            boolean isX3Postion = simuConfig.isX3Postion(position);
            String group1 = vqwisv.RnrQGALOFRbBOq(position);
            isAllowSimu = ClassRegistry.simuConfig.isCanSimuShow(isX3Postion, position, group1);
        }
        String adIds = vqwisv.gIVNchcFrMTduCTikhsy(position, inAnim, width, height, backgroundColor, isAllowSimu ? 10 : 0);
        if (adIds != null && adIds.length() > 0) {
            AdContainer container = null;
            List<AdContainer> containers = AdManagerHelper.getInstance().queryContainers(adIds);
            if (containers != null && containers.size() >= 1) {
                container = containers.get(0);
                container.putValue(StringDecoder.decode(new byte[]{}, 92), adIds);
            }
            if (container != null) {
                String log3 = StringDecryptor.decrypt(new byte[]{}, 195) + container.getAdId();
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 56), log3);
                if (StringDecoder.decode(new byte[]{}, 12).equals(container.getKind()) || StringDecoder.decode(new byte[]{}, 79).equals(container.getKind()) || position.equals(StringDecryptor.decrypt(new byte[]{}, 107))) {
                    reportNative(position);
                    Log.i(StringDecryptor.decrypt(new byte[]{}, 182), StringDecryptor.decrypt(new byte[]{}, 19));
                    String sv = "" + inAnim;
                    container.putValue(StringDecryptor.decrypt(new byte[]{}, 44), sv);
                    String sv2 = "" + width;
                    container.putValue(StringDecoder.decode(new byte[]{}, 79), sv2);
                    String sv3 = "" + height;
                    container.putValue(StringDecoder.decode(new byte[]{}, 40), sv3);
                    String sv4 = "" + backgroundColor;
                    container.putValue(StringDecryptor.decrypt(new byte[]{}, 87), sv4);
                }
                container.prepare();
                if (container.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 118))) {
                    String sv5 = String.valueOf(inAnim);
                    container.putValue(StringDecoder.decode(new byte[]{}, 242), sv5);
                    String sv6 = String.valueOf(width);
                    container.putValue(StringDecryptor.decrypt(new byte[]{}, 114), sv6);
                    String sv7 = String.valueOf(height);
                    container.putValue(StringDecoder.decode(new byte[]{}, 109), sv7);
                    String sv8 = String.valueOf(backgroundColor);
                    container.putValue(StringDecoder.decode(new byte[]{}, 112), sv8);
                }
                AdManagerHelper.getInstance().showContainer(container, AdManagerHelper.getInstance().prepareShow(container));
                return true;
            }
        }
        String log = StringDecryptor.decrypt(new byte[]{}, 148) + position + StringDecoder.decode(new byte[]{}, 186);
        Logger.log(StringDecoder.decode(new byte[]{}, 117), log);
        return false;
    }

    public void loadNativeData(NativeAdData nativeData, String callback) {
        Logger.log(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 219));
        if (nativeData != null && nativeData.getReporter() != null) {
            final AdContainer container = nativeData.getReporter();
            String log = StringDecoder.decode(new byte[]{}, 101) + container;
            Logger.log(StringDecoder.decode(new byte[]{}, 172), log);
            container.putValue(StringDecoder.decode(new byte[]{}, 170), callback);
            ad.mediation.base.AdCallback viewCache = new ad.mediation.base.AdCallback() {
                @Override
                public Activity getActivity() {
                    return AdManagerHelper.getInstance().currentActivity();
                }

                @Override
                public void addView(View view, String key) {
                    AdManagerHelper.getInstance().onViewEvent(view, key);
                }
            };
            AdManagerHelper.getInstance().attachContainer(nativeData, viewCache);
            return;
        }
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 125), StringDecryptor.decrypt(new byte[]{}, 70));
    }

    public void handleStatus(String status) {
        if (status.equals(StringDecryptor.decrypt(new byte[]{}, 12)) || status.equals(StringDecoder.decode(new byte[]{}, 159))) {
            AdViewUtils.removeView(this.tipView);
        }
    }

    public void handleClose(AdContainer adContainer) {
        vqwisv.zbGZYt(adContainer.getAdId(), UrlQuery.OPEN.ordinal());
        EventRouter.getInstance().register(adContainer);
        for (AdHolder holder : this.holders) {
            if (holder != null && adContainer.matchesContainer(holder.getContainer())) {
                holder.notifyShown();
                break;
            }
        }
        if (this.callbacks.size() > 0) {
            for (AdCallback callback : this.callbacks) {
                callback.onOpenResult(adContainer, UrlQuery.OPEN, null);
            }
        }
        String kind = adContainer.getKind();
        if (kind.equals(StringDecryptor.decrypt(new byte[]{}, 246)) || kind.equals(StringDecryptor.decrypt(new byte[]{}, 236))) {
            AdOpenHook.onOpened();
        }
    }

    public void applicationAttachBaseContext(Application gameApplication, Context base) {
        AdManagerHelper.getInstance().applicationAttachBaseContext(gameApplication, base);
    }

    public void applicationOnCreate(Application gameApplication) {
        AdManagerHelper.getInstance().applicationOnCreate(gameApplication);
        loadConfig(gameApplication);
        gameApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (!AdRegistry.this.checkAllowed(activity.getLocalClassName()) && AdRegistry.this.wentToBackground) {
                    AdRegistry.this.wentToBackground = false;
                }
                AdRegistry.this.activityOnCreate(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (!AdRegistry.this.checkAllowed(activity.getLocalClassName())) {
                    return;
                }
                AdRegistry.this.startedActivities++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AdRegistry.this.activityOnResume(activity);
                AdRegistry.this.checkDelayedShow();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                AdRegistry.this.activityOnPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (AdRegistry.this.startedActivities <= 0 || !AdRegistry.this.checkAllowed(activity.getLocalClassName())) {
                    return;
                }
                AdRegistry.this.startedActivities--;
                // All counted activities went to background with no ad on screen
                if (AdRegistry.this.startedActivities == 0 && AdRegistry.this.shownAds == 0 && !AdRegistry.this.kind) {
                    AdRegistry.this.wentToBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (AdRegistry.this.startedActivities == 0) {
                    AdRegistry.this.wentToBackground = false;
                }
                AdRegistry.this.activityOnDestroy(activity);
            }
        });
    }

    public void activityOnCreate(Activity activity) {
        AdManagerHelper.getInstance().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManagerHelper.getInstance().activityOnPause(activity);
    }

    public void init() {
        this.initTime = System.currentTimeMillis();
        vqwisv.LCQnmHKIj();
    }

    public void dispatchReward(AdContainer adContainer) {
        AdManagerHelper.getInstance().handleReward(adContainer);
    }

    public void dispatchLater(final int state, final String adId, final AdContainer container) {
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AdRegistry.this.holders) {
                    for (AdHolder holder : AdRegistry.this.holders) {
                        if (holder != null && holder.getState() == state) {
                            holder.load(container);
                        }
                    }
                }
                EventRouter.getInstance().clearBinding(adId);
            }
        }, 10L);
    }

    public void handleClick(AdContainer adContainer) {
        if (adContainer != null) {
            vqwisv.VuSgrsuhgRxOeCFJlvC(adContainer.getAdId());
            if (this.callbacks.size() > 0) {
                for (AdCallback callback : this.callbacks) {
                    callback.onClicked(adContainer);
                }
            }
            for (AdHolder holder : this.holders) {
                if (holder != null && adContainer.matchesContainer(holder.getContainer())) {
                    holder.notifyHide();
                    break;
                }
            }
            EventRouter.getInstance().dispatchClick(adContainer);
            processContainer(adContainer);
        }
    }

    public void onContainerOpened(AdContainer container, AdPayload payload) {
        vqwisv.zbGZYt(container.getAdId(), UrlQuery.OPEN_FAILED.ordinal());
        EventRouter.getInstance().dispatchChange(container, payload);
        for (AdHolder holder : this.holders) {
            if (holder != null && container.matchesContainer(holder.getContainer())) {
                holder.forwardPayload(payload);
                break;
            }
        }
        for (AdCallback callback : this.callbacks) {
            callback.onOpenResult(container, UrlQuery.OPEN_FAILED, payload);
        }
    }

    public void handleOpenResult(AdContainer adContainer) {
        EventRouter.getInstance().dispatchDisplayed(adContainer);
        for (AdHolder holder : this.holders) {
            if (holder != null && adContainer.matchesContainer(holder.getContainer())) {
                holder.notifyDisplayed();
                break;
            }
        }
        if (adContainer != null && adContainer.isCounted()) {
            this.shownAds++;
        }
        if (adContainer != null && !TextUtils.isEmpty(adContainer.getExtra(StringDecoder.decode(new byte[]{}, 143)))) {
            String kind = adContainer.getKind();
            if (kind.equals(StringDecryptor.decrypt(new byte[]{}, 5)) || kind.equals(StringDecoder.decode(new byte[]{}, 33))) {
                Activity currentActivity = findActivity();
                if (currentActivity == null) {
                    currentActivity = AppHolder.getInstance().getTopActivity();
                }
                String log = StringDecryptor.decrypt(new byte[]{}, 253) + currentActivity;
                Logger.log(StringDecoder.decode(new byte[]{}, 245), log);
                if (currentActivity == null) {
                    return;
                }
                RelativeLayout.LayoutParams lpRelt = new RelativeLayout.LayoutParams(-1, -1);
                this.tipView = currentActivity.getLayoutInflater().inflate(R.layout.qzd, null);
                TextView tvTip = (TextView) this.tipView.findViewById(R.id.tv_tip);
                currentActivity.addContentView(this.tipView, lpRelt);
                tvTip.setText(adContainer.getExtra(StringDecoder.decode(new byte[]{}, 241)));
            }
        }
    }

    // Reflectively walks a map of records and returns the activity of the first one whose flag is false
    public Activity findActivity() {
        try {
            Class targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 208));
            String methodName = StringDecryptor.decrypt(new byte[]{}, 181);
            Object target = targetClass.getMethod(methodName).invoke(null);
            Field mapField = targetClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 7));
            mapField.setAccessible(true);
            Map map = (Map) mapField.get(target);
            for (Object o : map.values()) {
                Class recordClass = o.getClass();
                Field flagField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 89));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(o)) {
                    Field activityField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 99));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(o);
                }
            }
            return null;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return null;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return null;
        } catch (NoSuchFieldException e4) {
            e4.printStackTrace();
            return null;
        } catch (NoSuchMethodException e5) {
            e5.printStackTrace();
            return null;
        } catch (InvocationTargetException e6) {
            e6.printStackTrace();
            return null;
        }
    }

    public void notifyNativeLoaded(AdContainer container) {
        if (this.callbacks.size() > 0) {
            for (AdCallback callback : this.callbacks) {
                callback.onNativeLoaded(container);
                if (container != null && container != null) {
                    ImageLoadHelper.loadImage(container);
                }
            }
        }
    }

    public void notifyStatusChanged(AdContainer container) {
        for (AdCallback callback : this.callbacks) {
            callback.onStatusChanged(container, AdContainer.STATUS_UPDATED);
        }
    }

    public void forwardToHolders(AdContainer container, AdPayload payload) {
        for (AdHolder holder : this.holders) {
            if (holder != null && container.matchesContainer(holder.getContainer())) {
                holder.forwardPayload(payload);
                break;
            }
        }
        EventRouter.getInstance().dispatchBind(container, payload);
    }

    public interface AdCallback {
        void onClicked(AdContainer adContainer);

        void onNativeLoaded(AdContainer adContainer);

        void onOpenResult(AdContainer adContainer, UrlQuery urlQuery, AdPayload adPayload);

        void onStatusChanged(AdContainer adContainer, int i);
    }

    public interface AdOpenListener {
        void onAdLoading();

        void onAdOpenFail(int i);

        void onAdOpenSuccess();

        void onAdShow();
    }

    public void reportNative(String flag) {
        vqwisv.liDRgePgGNisruSzdFow(flag);
    }
}
