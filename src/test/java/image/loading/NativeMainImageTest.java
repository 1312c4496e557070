/*
 * Loads a native ad's main image with ImageLoadHelper.loadImage and records a view's width with
 * ImageSizeHelper. The image is saved in the ad image cache under its URL beforehand, that URL is
 * added to the keywords of the NativeAdData bound to the container, and the test polls until the
 * main image arrives. A container whose data has no URL, or that has no data, ends in
 * STATUS_FAILED. The width test runs at xhdpi, where 300 px of layout width is stored as 150 dp.
 */
package image.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import ad.mediation.base.AdContainer;
import ad.mediation.base.nativead.NativeAdData;
import app.ads.core.image.cache.AdImageCache;

/**
 * The native ad's main image, loaded by {@code ImageLoadHelper.loadImage(container)} (the
 * mediation core's call for a loaded native ad) through the ad image cache, and the width
 * capture of {@code ImageSizeHelper}. Hidden strings read "": the width and height extras
 * share the key "" and the prefs file and key of the width are "".
 */
@RunWith(RobolectricTestRunner.class)
public class NativeMainImageTest {

    /**
     * The URL, when given, is added to the data's keywords, which is where loadImage reads it; the
     * data goes back through out[0] because the return value is the container.
     */
    private static AdContainer nativeAd(String imageUrl, NativeAdData[] out) {
        AdContainer container = new AdContainer(Collections.<String, String>emptyMap());
        NativeAdData data = new NativeAdData(RuntimeEnvironment.getApplication(), container);
        if (imageUrl != null) {
            data.getKeywords().add(imageUrl);
        }
        container.bindAdView(data);
        out[0] = data;
        return container;
    }

    @Test
    public void mainImageComesFromTheImageCacheElseTheAdIsReportedFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // nanoTime makes a new URL on each run, so only the cache entry saved below matches it.
        String url = "http://127.0.0.1:9/ad/" + System.nanoTime() + ".png";
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        AdImageCache.getInstance().saveToDisk(app, url, png.toByteArray());

        NativeAdData[] data = new NativeAdData[1];
        AdContainer withImage = nativeAd(url, data);
        ImageLoadHelper.loadImage(withImage);
        // The image arrives later; the main looper is idled every 20 ms for at most 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (data[0].getMainImage() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(64, data[0].getMainImage().getWidth());
        assertEquals(48, data[0].getMainImage().getHeight());
        // Width and height are written under the same extras key "", and the value left there is
        // the height, 48.
        assertEquals("48", withImage.getExtras().get(""));
        assertNotEquals(AdContainer.STATUS_FAILED, withImage.getStatus());

        // The data array is reused, so data[0] now holds this container's data, which has no
        // keyword.
        AdContainer withoutImage = nativeAd(null, data);
        ImageLoadHelper.loadImage(withoutImage);
        // With no URL the failure is asserted right away, without idling the looper.
        assertNull(data[0].getMainImage());
        assertEquals(AdContainer.STATUS_FAILED, withoutImage.getStatus());

        AdContainer withoutData = new AdContainer(Collections.<String, String>emptyMap());
        ImageLoadHelper.loadImage(withoutData);
        assertEquals(AdContainer.STATUS_FAILED, withoutData.getStatus());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void layoutWidthIsStoredInDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(300, 40));
        activity.setContentView(root);
        ImageSizeHelper.observeLayoutWidth(view);
        // Idling runs the layout pass that reports the width to the observer.
        ShadowLooper.idleMainLooper();

        // 300 px divided by density 2 gives 150, kept in the static field and in the prefs file ""
        // under key "".
        assertEquals(150, ImageSizeHelper.layoutWidth);
        assertEquals(150, activity.getSharedPreferences("", 0).getInt("", -1));
    }
}
