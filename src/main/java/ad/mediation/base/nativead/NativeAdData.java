/*
 * Holds the text, bitmaps, keywords and callbacks of one native ad, and hands view registration to
 * whichever registrar callback has been installed. Each of the two registration paths first calls
 * its own registrar, if set, and then, when a reporter exists and its id is not -1, writes one
 * decoded key/value pair chosen by reporter.isEnabled() and flushes it. clearAd releases the ad:
 * it unbinds the reporter, recycles the main bitmap, drops most references and finally resets the
 * reporter.
 */
package ad.mediation.base.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdContainer;
import ads.sdk.feed.render.AdDownload;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class NativeAdData {
    public ViewRegistrar viewRegistrar;
    public String body;
    /**
     * Holds the price text: NativeAdView.setPrice writes it and getPrice returns it.
     */
    public String body2;
    public String callToAction;
    public String headline;
    public Bitmap iconImage;
    public Bitmap mainImage;
    public String advertiser;
    public String store;
    public EmptyHolder viewBinder;
    public NativeRegistrar nativeRegistrar;
    public Object extraData;
    public View adView;
    public VideoListener viewHolder;
    /**
     * Not the price string returned by getPrice; clearAd only nulls this reference.
     */
    public AdExtras price;
    public AdContainer reporter;
    /**
     * Starts as an empty list so addKeywords can append without a null check; clearAd empties it
     * and then sets it to null, after which getKeywords returns null.
     */
    public List<String> keywords = new ArrayList<>();
    public AdDownload.Listener downloadListener;

    public interface AdExtras {
    }

    public interface EmptyHolder {
    }

    public interface ViewRegistrar {
        void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface NativeRegistrar {
        void registerAd(NativeAdHolder nativeAdHolder, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface VideoListener {
        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdError(int i, String str);

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();
    }

    /**
     * Leaves reporter null, so both registration methods skip reporting and clearAd skips unbind
     * and reset.
     */
    public NativeAdData() {
    }

    /**
     * The context is not stored; only the reporter is kept.
     */
    public NativeAdData(Context context, AdContainer reporter) {
        this.reporter = reporter;
    }

    public void registerViewGroupWithParams(ViewGroup viewGroup, List<View> list, ViewGroup.LayoutParams layoutParams) {
        // The cast throws ClassCastException for any params that are not FrameLayout.LayoutParams;
        // a null passes through unchanged.
        registerViewGroup(viewGroup, list, (FrameLayout.LayoutParams) layoutParams);
    }

    // Registers through the holder and reports it when the reporter has a valid id.
    public void registerAd(NativeAdHolder nativeAdHolder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (this.nativeRegistrar != null) {
            this.nativeRegistrar.registerAd(nativeAdHolder, list, layoutParams);
        }
        // An id of -1 means the reporter is not tied to an ad, so nothing is written; the null
        // check must come first because getId is called on the reporter.
        if (reporter != null && reporter.getId() != -1) {
            if (reporter.isEnabled()) {
                reporter.putValue(StringDecryptor.decode(new byte[]{}, 131), StringDecryptor.decode(new byte[]{}, 29));
            } else {
                reporter.putValue(StringDecoder.decode(new byte[]{}, 4), StringDecryptor.decode(new byte[]{}, 161));
            }
            // Flushes once per registration, after the single value chosen above has been put.
            reporter.flush();
        }
    }

    public String getBody() {
        return body;
    }

    public Bitmap getMainImage() {
        return mainImage;
    }

    public void setMainImage(Bitmap bitmap) {
        mainImage = bitmap;
    }

    public void setDownloadListener(AdDownload.Listener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setViewBinder(EmptyHolder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getStore() {
        return store;
    }

    /**
     * Returns body2, not the AdExtras held in price.
     */
    public String getPrice() {
        return body2;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Bitmap getIcon() {
        return iconImage;
    }

    public AdContainer getReporter() {
        return reporter;
    }

    public String getHeadline() {
        return headline;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public View getAdView() {
        return adView;
    }

    // Registers through the view group and reports it when the reporter has a valid id.
    public void registerViewGroup(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // Uses viewRegistrar, while registerAd uses nativeRegistrar; with no matching registrar
        // the views are not registered but reporting still runs.
        if (viewRegistrar != null) {
            viewRegistrar.registerAd(viewGroup, list, layoutParams);
        }
        if (reporter != null && reporter.getId() != -1) {
            if (reporter.isEnabled()) {
                reporter.putValue(StringDecryptor.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 240));
            } else {
                reporter.putValue(StringDecryptor.decode(new byte[]{}, 225), StringDecryptor.decode(new byte[]{}, 131));
            }
            reporter.flush();
        }
    }

    public void clearAd() {
        if (reporter != null) {
            reporter.unbind();
        }
        Logger.log(StringDecryptor.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 44));
        // Recycles only a bitmap that is not already recycled; after recycle its pixels are freed,
        // so a view still drawing it must not be shown.
        if (!(mainImage == null || mainImage.isRecycled())) {
            mainImage.recycle();
        }
        mainImage = null;
        // The icon bitmap is dropped without being recycled.
        iconImage = null;
        if (extraData != null) {
            extraData = null;
        }
        if (keywords != null) {
            keywords.clear();
            keywords = null;
        }
        if (price != null) {
            price = null;
        }
        if (viewRegistrar != null) {
            viewRegistrar = null;
        }
        if (viewBinder != null) {
            viewBinder = null;
        }
        if (viewHolder != null) {
            viewHolder = null;
        }
        // Reset runs after all references are dropped; the reporter field itself is kept, so
        // getReporter still returns it.
        if (reporter != null) {
            reporter.reset();
        }
        if (adView != null) {
            adView = null;
        }
    }
}
