/*
 * Shows native ads and tracks them by ad id. dispatchNativeAd gets the ad data from
 * AdManagerHelper, records it in nativeDataArray and picks a view class from the source type,
 * format and layout type. It then posts show to the main thread after 200 ms. show registers the
 * view in nativeViewArray and binds it. Closing goes through the view's close listener, which
 * removes both id entries. The one splash view from showNatSplash is tracked separately in
 * nativeSplashView.
 */
package ad.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.landabex.SplashAdActivity;

import java.util.List;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.AdCallback;
import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdView;
import ad.nativeview.AdCloseListener;
import ad.nativeview.NativeAdViewApi;
import app.ads.feed.core.view.FloatingIconAdView;
import app.ads.nativead.view.feed.InterstitialAdView;
import ads.sdk.feed.render.view.NativeBannerView;
import ads.feed.view.DualCardAdView;
import ads.feed.nativead.template.view.TemplateAdView;
import app.ads.nativead.view.feed.FeedAdView;
import ads.feed.view.SplashAdView;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;

public class NativeAdManager {

    public String TAG = StringDecoder2.decode(new byte[]{}, 50);
    /**
     * Set by showNatSplash. The close listener clears it only when the ad id is -1; for other ids
     * it stays set until the next showNatSplash replaces it.
     */
    private SplashAdView nativeSplashView;
    /**
     * Keyed by ad id. putNativeData keeps the first entry for an id and never overwrites it, and
     * negative ids are never stored.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray();
    /**
     * Keyed by ad id and overwritten on each put. Entries exist only from the moment show runs
     * until the view closes.
     */
    private SparseArray<NativeAdViewApi> nativeViewArray = new SparseArray();

    public NativeAdManager() {
    }

    /**
     * Maps the format to a type index from 0 to 5 and builds the matching view. It returns null
     * for an unknown format, for type 5 (which launches an activity instead), and for the layout
     * 27 case where neither card branch applies.
     */
    private NativeAdViewApi getMsgViewByOpentype(Context context, final AdContainer adInfo, NativeAdView adNativeAdView) {
        String format = adInfo.getFormat();
        int layoutType = adInfo.getLayoutType();
        NativeAdViewApi nativeAdViewApi = null;
        // map the format string to a view type via its hash
        int type;
        // The hash only narrows the choice. The equals check confirms the match, because different
        // strings can share a hash, and a failed check gives -1 and so a null view.
        switch (format.hashCode()) {
            case -1396342996:
                type = format.equals(StringDecryptor.decrypt(new byte[]{}, 65)) ? 2 : -1;
                break;
            case -985760068:
                type = format.equals(StringDecryptor.decrypt(new byte[]{}, 128)) ? 3 : -1;
                break;
            case -895866265:
                type = format.equals(StringDecryptor.decrypt(new byte[]{}, 39)) ? 4 : -1;
                break;
            case 108417:
                type = format.equals(StringDecoder2.decode(new byte[]{}, 113)) ? 1 : -1;
                break;
            case 3226745:
                type = format.equals(StringDecoder2.decode(new byte[]{}, 32)) ? 0 : -1;
                break;
            case 112202875:
                type = format.equals(StringDecoder2.decode(new byte[]{}, 195)) ? 5 : -1;
                break;
            default:
                type = -1;
                break;
        }
        if (type == 0) {
            nativeAdViewApi = new FloatingIconAdView(context, adNativeAdView);
        } else if (type == 1) {
            nativeAdViewApi = new NativeBannerView(context, adNativeAdView);
        } else if (type == 2) {
            // Layout 5 gives a banner, layouts 6 to 8 give a template and any other layout gives a
            // feed view; for example, layoutType 7 yields TemplateAdView.
            if (layoutType == 5) {
                nativeAdViewApi = new NativeBannerView(context, adNativeAdView);
            } else if (layoutType > 5 && layoutType < 9) {
                nativeAdViewApi = new TemplateAdView(context, adNativeAdView);
            } else {
                nativeAdViewApi = new FeedAdView(context, adNativeAdView);
            }
        } else if (type == 3) {
            // A dual card needs a non-empty extra that resolves to exactly two containers. For
            // example, one container falls back to an interstitial, while three containers leave
            // the view null.
            if (layoutType == 27) {
                String extra = adInfo.getExtra(StringDecryptor.decrypt(new byte[]{}, 57));
                List<AdContainer> adInfoList = AdManagerHelper.getInstance().getAdInfoList(extra);
                if (!TextUtils.isEmpty(extra) && adInfoList.size() == 2) {
                    nativeAdViewApi = new DualCardAdView(context, extra);
                } else if (adInfoList != null && adInfoList.size() < 2) {
                    nativeAdViewApi = new InterstitialAdView(context, adNativeAdView);
                }
            } else if (layoutType == 16 || layoutType == 17 || layoutType == 18) {
                nativeAdViewApi = new InterstitialAdView(context, adNativeAdView);
            } else {
                nativeAdViewApi = new InterstitialAdView(context, adNativeAdView);
            }
        } else if (type == 4) {
            nativeAdViewApi = new SplashAdView(context, adNativeAdView);
        } else if (type == 5) {
            // No view is built here, so null is returned. dispatchNativeAd passes the Application
            // as context, and Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
            // non-Activity context.
            Intent intent = new Intent(context, SplashAdActivity.class);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 242), adInfo.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return nativeAdViewApi;
    }

    /**
     * The listener is set before the view is stored and bound. A view with id -1 is never stored
     * because putBaseNativeView skips negative ids, so its close only clears nativeSplashView.
     * When adNativeAdView is null, binding falls back to the helper's view for this container.
     */
    private void show(AdContainer adInfo, AdCallback adNativeAdView, NativeAdViewApi nativeAdViewApi) {
        nativeAdViewApi.setOnCloseListener(new AdCloseListener() {
            @Override 
            public void onClose() {
                if (adInfo.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adInfo.getId());
                    NativeAdManager.this.removeNativeData(adInfo.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        putBaseNativeView(adInfo.getId(), nativeAdViewApi);
        if (adNativeAdView != null) {
            nativeAdViewApi.bindView(adNativeAdView);
        } else {
            nativeAdViewApi.bindView(AdManagerHelper.getInstance().getAdView(adInfo));
        }
    }

    /**
     * This does nothing unless the helper already knows the id. It merges the incoming container
     * into the registered one before closing, and it returns false on every path.
     */
    public boolean closeEmbeddedAd(AdContainer adInfo) {
        AdContainer adInfoById = AdManagerHelper.getInstance().getAdInfoById(adInfo.getId());
        if (adInfoById != null) {
            adInfoById.update(adInfo);
            NativeAdViewApi nativeAdViewApi = this.nativeViewArray.get(adInfo.getId());
            if (nativeAdViewApi != null) {
                nativeAdViewApi.close();
            }
        }
        return false;
    }

    /**
     * This is a linear scan over the stored ad data. It closes only the first entry whose position
     * matches and whose view is live, then returns. TextUtils.equals treats two nulls as equal.
     * Any exception is logged and swallowed.
     */
    public void closeNativeAD(String str) {
        try {
            int i = 0;
            while (true) {
                if (i >= this.nativeDataArray.size()) {
                    return;
                }
                AdContainer adInfo = this.nativeDataArray.valueAt(i).getReporter();
                String t = StringDecryptor.decrypt(new byte[]{}, 23);
                String t2 = StringDecryptor.decrypt(new byte[]{}, 109);
                Logger.info(t, t2 + adInfo.getPosition());
                if (TextUtils.equals(adInfo.getPosition(), str) && this.nativeViewArray.get(adInfo.getId()) != null) {
                    Logger.warn(StringDecryptor.decrypt(new byte[]{}, 147), StringDecryptor.decrypt(new byte[]{}, 242) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    return;
                }
                i++;
            }
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 233), e);
        }
    }

    /**
     * Closing fires the listener set in show, which removes both the view entry and the data entry
     * for this id.
     */
    public void closeNativeAdById(int i) {
        NativeAdViewApi baseNativeViewById = getBaseNativeViewById(i);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Returns false when there is no ad data, when the source type is unknown or when no view
     * could be built. In the last two cases the data stored by putNativeData is removed again.
     * True means only that a view was chosen or that an activity was started, since binding
     * happens later.
     */
    public boolean dispatchNativeAd(final AdContainer adInfo, final AdCallback adNativeAdView) {
        Logger.log(this.TAG, StringDecoder2.decode(new byte[]{}, 197) + adInfo.getId());
        String sourceType = adInfo.getType();
        NativeAdData adData = AdManagerHelper.getInstance().getAdData(adInfo);
        Application application = AppHolder.getInstance().getApplication();
        NativeAdView adView = (NativeAdView) adData;
        String placement = adInfo.getPlacement();
        NativeAdViewApi nativeAdViewApi = null;
        if (adData == null) {
            Logger.log(this.TAG, StringDecryptor.decrypt(new byte[]{}, 51));
            return false;
        }
        putNativeData(adInfo.getId(), adData);
        // 65535 is char -1 and marks no match. Any source type other than the three recognised
        // ones keeps it and reaches the error branch.
        char c = 65535;
        int hashCode = sourceType.hashCode();
        if (hashCode != -1643404568) {
            if (hashCode != 108417) {
                if (hashCode == 115328330 && sourceType.equals(StringDecryptor.decrypt(new byte[]{}, 231))) {
                    c = 0;
                }
            } else if (sourceType.equals(StringDecoder2.decode(new byte[]{}, 241))) {
                c = 2;
            }
        } else if (sourceType.equals(StringDecryptor.decrypt(new byte[]{}, 158))) {
            c = 1;
        }
        
        // For source 0, one format is routed through the format and layout lookup. Every other
        // format becomes a banner, after two values are written into the container.
        if (c == 0) {
            if (adInfo.getFormat().equals(StringDecoder2.decode(new byte[]{}, 213))) {
                nativeAdViewApi = getMsgViewByOpentype(application, adInfo, adView);
            } else {
                adInfo.putValue(StringDecryptor.decrypt(new byte[]{}, 41), adInfo.getExtra(StringDecryptor.decrypt(new byte[]{}, 27)));
                NativeBannerView adBannerView = new NativeBannerView(application, adView);
                adInfo.putValue(StringDecryptor.decrypt(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 86));
                nativeAdViewApi = adBannerView;
            }
        } else if (c == 1) {
            nativeAdViewApi = new SplashAdView(application, adView);
        } else if (c != 2) {
            adInfo.reportError(StringDecryptor.decrypt(new byte[]{}, 91), StringDecryptor.decrypt(new byte[]{}, 39) + placement);
            Logger.log(this.TAG, StringDecryptor.decrypt(new byte[]{}, 186) + placement);
            removeNativeData(adInfo.getId());
            return false;
        } else {
            // For source 2, a null view is accepted as success for one format, for example when
            // type 5 started an activity. The data entry then stays in nativeDataArray with no
            // view stored.
            nativeAdViewApi = getMsgViewByOpentype(application, adInfo, adView);
            if (nativeAdViewApi == null && StringDecryptor.decrypt(new byte[]{}, 75).equals(adInfo.getFormat())) {
                return true;
            }
        }
        
        if (nativeAdViewApi == null) {
            adInfo.reportError(StringDecoder2.decode(new byte[]{}, 124), StringDecryptor.decrypt(new byte[]{}, 78));
            Logger.log(this.TAG, StringDecryptor.decrypt(new byte[]{}, 8));
            removeNativeData(adInfo.getId());
            return false;
        }
        final NativeAdViewApi finalNativeAdViewApi = nativeAdViewApi;
        // During the 200 ms delay the view is not yet in nativeViewArray, so closeNativeAD or
        // closeNativeAdById called in that window finds nothing to close.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override 
            public void run() {
                NativeAdManager.this.show(adInfo, adNativeAdView, finalNativeAdViewApi);
            }
        }, 200);
        return true;
    }

    /**
     * Only event code 1 is acted on, by forwarding a click to the stored view; obj is not read.
     */
    public void eventCallBack(int i, int i2, Object obj) {
        NativeAdViewApi nativeAdViewApi = this.nativeViewArray.get(i);
        if (i2 == 1) {
            nativeAdViewApi.onClick();
        }
    }

    /**
     * Negative ids return null, matching the puts, which never store them.
     */
    public NativeAdViewApi getBaseNativeViewById(int i) {
        if (i >= 0) {
            return this.nativeViewArray.get(i);
        }
        return null;
    }

    public Object getNativeDataById(int i) {
        if (i >= 0) {
            return this.nativeDataArray.get(i);
        }
        return null;
    }

    /**
     * Always uses a TemplateAdView, whatever the format. Because show stores the view before
     * binding it, a Throwable thrown while binding returns false but leaves the view registered.
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdData, AdCallback adNativeAdView) {
        try {
            show(nativeAdData.getReporter(), adNativeAdView, new TemplateAdView(AppHolder.getInstance().getApplication(), (NativeAdView) nativeAdData));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int i, NativeAdViewApi nativeAdViewApi) {
        if (i >= 0) {
            this.nativeViewArray.put(i, nativeAdViewApi);
        }
    }

    /**
     * A duplicate id is ignored and the first data is kept. An object that is not NativeAdData
     * throws ClassCastException.
     */
    public void putNativeData(int i, Object obj) {
        if (i >= 0 && this.nativeDataArray.get(i) == null) {
            this.nativeDataArray.put(i, (NativeAdData) obj);
        }
    }

    public void removeBaseNativeView(int i) {
        if (i >= 0) {
            this.nativeViewArray.remove(i);
        }
    }

    /**
     * There is no negative-id guard here. A negative id simply is not found, because one is never
     * stored, and that case only logs.
     */
    public void removeNativeData(int i) {
        Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 191));
        if (this.nativeDataArray.get(i) != null) {
            Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 39) + i + StringDecoder2.decode(new byte[]{}, 215) + this.nativeDataArray.size());
            this.nativeDataArray.remove(i);
            Logger.info(this.TAG, StringDecryptor.decrypt(new byte[]{}, 253) + this.nativeDataArray.size());
            return;
        }
        Logger.info(this.TAG, StringDecoder2.decode(new byte[]{}, 197) + i);
    }

    /**
     * Closes any previous splash first so that only one splash view is held. Binding uses the
     * helper's view for the container, not a caller-supplied one.
     */
    public void showNatSplash(NativeAdData nativeAdData) {
        SplashAdView nativeSplashView2 = this.nativeSplashView;
        if (nativeSplashView2 != null) {
            nativeSplashView2.close();
        }
        final AdContainer adInfo = nativeAdData.getReporter();
        SplashAdView nativeSplashView3 = new SplashAdView(AppHolder.getInstance().getApplication(), (NativeAdView) nativeAdData);
        this.nativeSplashView = nativeSplashView3;
        show(adInfo, AdManagerHelper.getInstance().getAdView(adInfo), nativeSplashView3);
    }

    private NativeAdViewApi getMsgViewByOpentype(Context context, List<AdContainer> list, List<NativeAdView> list2) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getFormat().equals(StringDecryptor.decrypt(new byte[]{}, 60))) {
                return null;
            }
        }
        return null;
    }
}
