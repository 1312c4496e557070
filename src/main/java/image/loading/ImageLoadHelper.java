/*
 * Loads or inspects the main image of the native ad held by a container and records its pixel size
 * in the reporter's extras map. When the ad has keywords, the first one is fetched through the
 * shared image cache, and the result arrives later in one of two callbacks: a bitmap becomes the
 * main image if none is set yet, while the other callback reports an error on the container.
 * Without keywords, an existing main image has its size recorded right away. If there is no main
 * image either, an error is reported unless the ad's price, ad view or headline rules it out.
 */
package image.loading;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdData;
import app.bundle.security.storage.asset.Logger;
import app.ads.core.image.cache.AdImageCache;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ImageLoadHelper {

    /**
     * A null container returns silently, and a container with no ad data reports an error and
     * stops before any loading starts.
     */
    public static void loadImage(final AdContainer adContainer) {
        if (adContainer == null) {
            return;
        }
        final NativeAdData nativeAd = AdManagerHelper.getInstance().getAdData(adContainer);
        if (nativeAd == null) {
            adContainer.reportError(StringDecryptor.decode(new byte[]{}, 58),
                    StringDecryptor.decode(new byte[]{}, 190), "", "");
            return;
        }
        // Only the first keyword is used as the URL, so for keywords [a, b] only a is loaded.
        if (nativeAd.getKeywords() != null && nativeAd.getKeywords().size() > 0) {
            final String url = nativeAd.getKeywords().get(0);
            AdImageCache.getInstance().loadFromNetwork(AdManagerHelper.getInstance().getApplication(), url, new AdImageCache.ImageListener() {
                @Override
                public void onBitmapReady(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        // The bitmap is kept only if no main image was set while the load ran, so
                        // an image already in place is neither replaced nor resized in the extras.
                        if (nativeAd.getMainImage() == null) {
                            nativeAd.setMainImage(bitmap);
                            AdContainer nativeContainer = nativeAd.getReporter();
                            if (nativeContainer != null) {
                                // Sizes are stored as decimal strings, so a 640x360 bitmap stores
                                // "640" and "360". Nothing is recorded or logged when the reporter
                                // or its extras map is null.
                                HashMap<String, String> params = nativeContainer.getExtras();
                                if (params != null) {
                                    String width = String.valueOf(bitmap.getWidth());
                                    params.put(StringDecoder.decode(new byte[]{}, 210), width);
                                    String height = String.valueOf(bitmap.getHeight());
                                    params.put(StringDecryptor.decode(new byte[]{}, 167), height);

                                    // The container's title and description, and then the bitmap's
                                    // size, are logged only after the size has been stored.
                                    String title = StringDecryptor.decode(new byte[]{}, 79) + adContainer.getTitle() + StringDecryptor.decode(new byte[]{}, 5) + adContainer.getDescription();
                                    Logger.log(StringDecoder.decode(new byte[]{}, 180), title);

                                    String content = StringDecoder.decode(new byte[]{}, 138) + bitmap.getWidth() + StringDecoder.decode(new byte[]{}, 207) + bitmap.getHeight();
                                    Logger.log(StringDecryptor.decode(new byte[]{}, 98), content);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPathReady(String url, String error) {
                    // This callback is handled as a failure: the URL and error text are joined
                    // into the message reported on the container.
                    String message = StringDecryptor.decode(new byte[]{}, 55) + url + StringDecoder.decode(new byte[]{}, 111) + error;
                    adContainer.reportError(StringDecryptor.decode(new byte[]{}, 254), message, "", "");
                }
            });
        } else {
            // Without keywords nothing is fetched, so an existing main image is only measured,
            // with the same keys and format as the loaded case.
            if (nativeAd.getMainImage() != null) {
                AdContainer nativeContainer = nativeAd.getReporter();
                if (nativeContainer != null) {
                    HashMap<String, String> params = nativeContainer.getExtras();
                    if (params != null) {
                        String width = String.valueOf(nativeAd.getMainImage().getWidth());
                        params.put(StringDecryptor.decode(new byte[]{}, 199), width);
                        String height = String.valueOf(nativeAd.getMainImage().getHeight());
                        params.put(StringDecoder.decode(new byte[]{}, 184), height);
                    }
                }
            } else if (TextUtils.isEmpty(nativeAd.getPrice()) && nativeAd.getAdView() == null
                    && !TextUtils.equals(nativeAd.getHeadline(), StringDecoder.decode(new byte[]{}, 71))) {
                // An error is reported only when the price is empty, there is no ad view and the
                // headline differs from the decoded value; any one of these suppresses it.
                adContainer.reportError(StringDecryptor.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 69), "", "");
            }
        }
    }
}
