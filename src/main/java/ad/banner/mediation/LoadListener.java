/*
 * Takes the SDK's load result for one container. On success it copies the first ad's fields into a
 * new NativeAdView and attaches close and registration callbacks that share this listener. It
 * checks that there is something to display, stores the view in the manager's adHolders, marks the
 * container loaded and binds the view. On a load error, an empty result or nothing to show, it
 * reports an error to the container instead.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.yx.xckp.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import ad.mediation.base.AdContainer;
import ad.mediation.base.nativead.NativeAdView;

public class LoadListener implements MMAdFeed.FeedAdListener {
    /**
     * The manager, container and activity of the request that created this listener; the callbacks
     * reach them through it.
     */
    public final FeedAdManager manager;
    public final AdContainer container;
    public final Activity activity;

    public LoadListener(FeedAdManager manager, AdContainer container, Activity activity) {
        this.manager = manager;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        String error = StringDecryptor.decrypt(new byte[]{}, 222) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 29) + mmAdError.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 34) + mmAdError.errorMessage;
        Logger.warn(StringDecoder.decode(new byte[]{}, 233), error);
        // The third argument joins the SDK error code and the external error code into one value.
        container.reportError(StringDecoder.decode(new byte[]{}, 249), "", mmAdError.errorCode + StringDecryptor.decrypt(new byte[]{}, 211) + mmAdError.externalErrorCode, StringDecoder.decode(new byte[]{}, 98) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Only the first ad is used; a null or empty list, or a null first element, goes to the
        // error branch.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            MMFeedAd mmFeedAd = list.get(0);
            // The view is built with the application context, while resources and the video view
            // come from the activity.
            NativeAdView adView = new NativeAdView(AppHolder.getInstance().getApplication(), container);
            adView.setExtraData(mmFeedAd);
            if (mmFeedAd.getAdLogo() != null) {
                adView.setIcon(mmFeedAd.getAdLogo());
            } else {
                // The bundled logo is used when the ad has none; the cast expects a
                // BitmapDrawable.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.mi_adlogo);
                adView.setIcon(((BitmapDrawable) drawable).getBitmap());
            }
            String msg = mmFeedAd.getCTAText() + StringDecryptor.decrypt(new byte[]{}, 82) + mmFeedAd.getBrand();
            Logger.info(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 163) + msg);
            // The fields are mapped as follows: CTA text to body, title to call to action,
            // description to store, icon URL to price, and image URLs to keywords.
            adView.setBody(mmFeedAd.getCTAText());
            adView.setCallToAction(mmFeedAd.getTitle());
            adView.setStore(mmFeedAd.getDescription());
            // An empty or null description makes the title the store text.
            if (TextUtils.isEmpty(adView.getStore())) {
                adView.setStore(mmFeedAd.getTitle());
            }
            adView.setPrice(mmFeedAd.getIcon() != null ? mmFeedAd.getIcon().getUrl() : null);
            adView.setHeadline(StringDecryptor.decrypt(new byte[]{}, 2));
            List<String> imgList = new ArrayList<>();
            for (MMAdImage image : mmFeedAd.getImageList()) {
                imgList.add(image.getUrl());
            }
            adView.addKeywords(imgList);
            // The close callback and both registrars get this listener, so they act on the same
            // manager, container and activity.
            container.setCloseCallback(new CloseCallback(this));
            adView.setNativeRegistrar(new RegisterWithViewCallback(this, adView));
            adView.setViewRegistrar(new RegisterCallback(this, adView));
            // A video view is used when there is one. Otherwise the ad needs a main image, at
            // least one image URL or an icon URL. If it has none of these, it is reported and
            // never stored or marked loaded.
            View videoView = mmFeedAd.getVideoView(activity);
            if (videoView != null) {
                adView.setAdView(videoView);
            } else if (adView.getMainImage() == null && adView.getKeywords().size() == 0 && TextUtils.isEmpty(adView.getPrice())) {
                // no video, image or icon to show
                Logger.info(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 148));
                container.reportError(StringDecoder.decode(new byte[]{}, 135), StringDecryptor.decrypt(new byte[]{}, 37), StringDecryptor.decrypt(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 65));
                return;
            }
            // The view is stored before the container is marked loaded and bound, so destroyAd can
            // find it by container id from then on.
            FeedAdManager.getAdHolders(manager).put(container.getId(), adView);
            container.markLoaded();
            container.bindAdView(adView);
        } else {
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 69), StringDecryptor.decrypt(new byte[]{}, 239));
            container.reportError("", StringDecryptor.decrypt(new byte[]{}, 113));
        }
    }
}
