/*
 * Loads one template ad from the Xiaomi mediation SDK, wraps it in a NativeAdView for an
 * AdContainer, and shows it once the container registers its native view. postLoad moves to the UI
 * thread, loadTemplate inflates a host group from the top activity, and loadTemplateAd loads into
 * that group. On success, the holder is parked in holders and a close callback and registrar are
 * installed. The registrar then adjusts the layout, records the group in groups and calls
 * showAdInto. All shared state (holders, groups, currentAdId) is keyed by container id and is
 * cleared by the close, error and remove paths.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.yx.xckp.mi.R;

import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.UiThreadRunner;
import ad.mediation.support.common.view.AdViewUtils;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;

public class TemplateAdManager {
    // identifier of the container whose ad view was registered last, -2 once it closed
    public int currentAdId = -2;
    /**
     * Holds each container's loaded NativeAdView between load success and display; showAdInto
     * takes the entry out, so each load is shown from here at most once.
     */
    public SparseArray<NativeAdView> holders = new SparseArray();
    /**
     * Host group per container while its ad is on screen; removeAd, clearAd and the close callback
     * drop the entry.
     */
    public SparseArray<ViewGroup> groups = new SparseArray();
    /**
     * Overwritten with the current top activity on every loadTemplate call.
     */
    public Activity activity;

    public TemplateAdManager() {

    }

    /**
     * Builds a fresh SDK template object for each call, so several loads for different containers
     * keep independent SDK state.
     */
    public final void loadTemplateAd(final Activity activity, final AdContainer container, final ViewGroup group) {
        Logger.log(StringDecryptor.decode(new byte[]{}, 7), StringDecryptor.decode(new byte[]{}, 209));
        MMAdTemplate templateAdView = new MMAdTemplate(activity, container.getPlacement());
        templateAdView.onCreate();
        final MMAdConfig config = new MMAdConfig();
        // Asks for a single 1080x1920 portrait creative; only the first ad of the result list is
        // used below.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.adCount = 1;
        group.setPadding(1, 1, 1, 1);
        // The SDK renders into this same group, which later becomes the holder's ad view, so the
        // rendered template is what the container displays.
        config.setTemplateContainer(group);
        templateAdView.load(config, new MMAdTemplate.TemplateAdListener() {
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // A null or empty list, or a null first element, is reported to the container as a
                // failure and stores nothing.
                if (null != ads && ads.size() > 0 && ads.get(0) != null) {
                    MMTemplateAd templateAd = ads.get(0);
                    NativeAdView holder = new NativeAdView(AppHolder.getInstance().getApplication(), container);
                    // copy with true yields a mutable RGB_565 bitmap of the bundled logo for the
                    // holder's icon.
                    holder.setIcon(BitmapFactory.decodeResource(
                            AppHolder.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    holder.setExtraData(templateAd);
                    holder.setHeadline(StringDecoder.decode(new byte[]{}, 231));
                    holder.setAdView(group);
                    // The holder must be stored before the registrar is installed, because
                    // showAdInto looks it up by container id when registration fires.
                    holders.put(container.getId(), holder);
                    registerCloseCallback(container, templateAd);
                    registerNativeAds(container, holder);
                    container.markLoaded();
                    container.bindAdView(holder);
                    Logger.log(StringDecoder.decode(new byte[]{}, 237), StringDecryptor.decode(new byte[]{}, 204) +
                            container.getId());
                } else {
                    Logger.error(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decode(new byte[]{}, 134));
                    container.reportError(StringDecryptor.decode(new byte[]{}, 96),
                            StringDecryptor.decode(new byte[]{}, 203), "", "");
                }
            }

            // Reports the SDK codes, then removeAd drops any group already stored under this
            // container's id and detaches its view.
            public void onTemplateAdLoadError(final MMAdError error) {
                Logger.error(StringDecryptor.decode(new byte[]{}, 99),
                        StringDecryptor.decode(new byte[]{}, 169) + error.errorCode
                                + StringDecoder.decode(new byte[]{}, 185) + error.externalErrorCode +
                                StringDecoder.decode(new byte[]{}, 210) + error.errorMessage);
                container.reportError(StringDecoder.decode(new byte[]{}, 8), "", String.valueOf(error.errorCode),
                        StringDecryptor.decode(new byte[]{}, 214) + error.externalErrorCode +
                                StringDecoder.decode(new byte[]{}, 125) + error.errorMessage);
                removeAd(container);
            }
        });
    }

    /**
     * The guard on currentAdId makes repeated registrations for the same container do nothing. For
     * example, if container 5 registers twice, the first call shows the ad and the second is
     * ignored until a close resets currentAdId to -2.
     */
    public final void registerNativeAds(final AdContainer container, final NativeAdView adView) {
        adView.setNativeRegistrar(new NativeAdData.NativeRegistrar() {
            public void registerAd(final NativeAdHolder holder, List<View> ads, FrameLayout.LayoutParams lp) {
                Logger.log(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 214));
                if (currentAdId != container.getId()) {
                    adjustLayout(container);
                    currentAdId = container.getId();
                    // The holder's media view must be a ViewGroup, or this cast throws
                    // ClassCastException.
                    ViewGroup adGroup = (ViewGroup) holder.getMediaView();
                    groups.put(container.getId(), adGroup);
                    showAdInto(container, adGroup);
                }
            }
        });
    }


    /**
     * On close, drops the container's group and resets currentAdId only when this container is the
     * current one, so closing an older container does not unblock a newer one. The SDK ad object
     * is destroyed in either case.
     */
    public final void registerCloseCallback(final AdContainer container, final MMTemplateAd templateAd) {
        container.setCloseCallback(new AdContainer.CloseCallback() {
            public void nativeClose() {
                if (container != null) {
                    groups.remove(container.getId());
                    if (currentAdId == container.getId()) {
                        currentAdId = -2;
                    }
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * Forgets both the parked holder and the host group for the container; any exception, such as
     * a null container, is swallowed.
     */
    public void clearAd(AdContainer container) {
        try {
            int id = container.getId();
            holders.remove(id);
            groups.remove(id);
        } catch (Exception ex) {

        }
    }

    /**
     * True only when the ad URL contains a fixed marker and the top activity is currently in
     * landscape orientation.
     */
    public final boolean isLandscape(AdContainer container) {
        String url = container.getAdUrl();
        int orientation = AppHolder.getInstance().getTopActivity().getResources().getConfiguration().orientation;
        return url.contains(StringDecoder.decode(new byte[]{}, 170)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Accepts any URLs and reports success without checking them.
     */
    public boolean init(String... checkUrls) {
        return true;
    }

    /**
     * Leaves one specific template id and the landscape case untouched. Otherwise the shared
     * layout for the template id is stretched to match its parent in both directions, which
     * requires FrameLayout.LayoutParams on that layout.
     */
    public final void adjustLayout(AdContainer container) {
        String templateId = container.getTemplateId();
        if (!StringDecoder.decode(new byte[]{}, 106).equals(templateId)) {
            if (!isLandscape(container)) {
                FrameLayout layout = AdManagerHelper.getInstance().getLayout(templateId);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                //伪全屏
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Only detaches the host group; holders and currentAdId are left as they are.
     */
    public void onAdClosed(AdContainer container) {
        removeAd(container);
    }

    /**
     * Looks up the group before removing the map entry, so the view can still be detached from its
     * parent; parked holders are not touched.
     */
    public final void removeAd(AdContainer container) {
        Logger.log(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 231));
        if (container != null) {
            ViewGroup adGroup = groups.get(container.getId());
            AdViewUtils.removeView(adGroup);
            groups.remove(container.getId());
        }
    }

    /**
     * Posts the load to the UI thread, since loadTemplate inflates views and the SDK is handed a
     * view container.
     */
    public void postLoad(final AdContainer container) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                loadTemplate(container);
            }
        });
    }

    /**
     * Intentionally does nothing for template ads.
     */
    public void onNativeReady(AdContainer container, AdCallback ads) {

    }

    /**
     * Without a top activity, the error is reported and nothing is inflated or loaded.
     */
    public final void loadTemplate(AdContainer container) {
        activity = AppHolder.getInstance().getTopActivity();
        if (activity == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 28));
            container.reportError(StringDecoder.decode(new byte[]{}, 43), StringDecryptor.decode(new byte[]{}, 95), "", "");
            return;
        }
        String message = StringDecoder.decode(new byte[]{}, 207) + container.getPlacement();
        Logger.log(StringDecoder.decode(new byte[]{}, 152), message);
        // Inflates with a null root, so only the inner template_container group is kept and handed
        // to the SDK.
        ViewGroup group = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false)
                .findViewById(R.id.template_container);
        loadTemplateAd(activity, container, group);
    }

    /**
     * Takes the parked holder out before showing, so a second call for the same id finds nothing;
     * its extra data is the MMTemplateAd stored by loadTemplateAd.
     */
    public final void showAdInto(final AdContainer container, ViewGroup adGroup) {
        Logger.log(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 140));
        NativeAdView holder = holders.get(container.getId());
        holders.remove(container.getId());
        ((MMTemplateAd) holder.getExtraData()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() {
                Logger.log(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 145));
            }

            public void onAdLoaded() {
                Logger.log(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 58));
            }

            // Render-time errors are reported but, unlike load errors, do not detach the host
            // group.
            public void onError(MMAdError error) {
                String message = StringDecryptor.decode(new byte[]{}, 185) + error.errorCode
                        + StringDecryptor.decode(new byte[]{}, 31) + error.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 82) + error.errorMessage;
                Logger.error(StringDecoder.decode(new byte[]{}, 96), message);
                container.reportError(StringDecoder.decode(new byte[]{}, 178), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{}, 12) +
                        error.externalErrorCode + StringDecryptor.decode(new byte[]{}, 158) + error.errorMessage);
            }

            public void onAdClicked() {
                Logger.log(StringDecoder.decode(new byte[]{}, 230), StringDecryptor.decode(new byte[]{}, 129));
                container.onClick();
            }

            // Removal and close are posted to the UI thread because they change the view
            // hierarchy.
            public void onAdDismissed() {
                Logger.log(StringDecoder.decode(new byte[]{}, 156), StringDecryptor.decode(new byte[]{}, 115));
                UiThreadRunner.runOnUiThread(new Runnable() {
                    public void run() {
                        AdManagerHelper.getInstance().removeView(container.getView());
                        container.close();
                    }
                });
            }

            // Reports the failure only; the group and SDK ad stay until a close or removeAd.
            public void onAdRenderFailed() {
                Logger.error(StringDecryptor.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 117));
                container.reportError(StringDecryptor.decode(new byte[]{}, 61), StringDecryptor.decode(new byte[]{},
                        162), "", "");
            }
        });
    }
}
