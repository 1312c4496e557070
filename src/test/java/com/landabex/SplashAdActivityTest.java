/*
 * Builds a splash ad end to end. A PNG is stored in the ad image cache under a unique URL, and a
 * NativeAdView holding three texts and that URL is registered with NativeDispatchProxy under its
 * container id. The activity is then started with that id. The test polls until the ad view
 * appears and checks the texts and the container state. Finally it advances the main looper clock
 * through the countdown before closing.
 */
package com.landabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.xckp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ad.mediation.base.AdContainer;
import ad.mediation.base.NativeDispatchProxy;
import ad.mediation.base.nativead.NativeAdView;
import ads.feed.nativead.template.view.TemplateAdView;
import app.ads.core.image.cache.AdImageCache;
import app.codec.StringDecryptor;

/**
 * The splash ad screen as the native dispatcher starts it: the ad's id in the intent (under the
 * key {@code NativeAdManager} writes), its data held by the dispatcher, its image from the ad
 * image cache. The close button comes after the 15 s countdown, back is blocked, and closing
 * tells the ad core.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void showsTheAdAndClosesOnlyThroughTheCloseButtonAfter15Seconds() throws Exception {
        // Without the id extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        // nanoTime makes the URL unique, so no image cached in an earlier run matches it.
        String url = "http://127.0.0.1:9/splash/" + System.nanoTime() + ".png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 320x180 ARGB bitmap compressed to PNG at quality 100 gives real image bytes for the
        // cache.
        Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AdImageCache.getInstance().saveToDisk(app, url, png.toByteArray());

        AdContainer container = new AdContainer(Collections.<String, String>emptyMap());
        NativeAdView data = new NativeAdView(app, container);
        // The assertions below check the mapping: the setCallToAction text shows in tv_tittle,
        // setStore in tv_desc and setBody in tv_btn.
        data.setCallToAction("Ad title");
        data.setStore("Ad description");
        data.setBody("Install");
        // The image URL reaches the ad through the keywords list.
        data.getKeywords().add(url);
        container.bindAdView(data);
        // Stored under the container id, the same id the intent carries, so the activity can find
        // this data.
        NativeDispatchProxy.getInstance().putData(container.getId(), data);

        Intent intent = new Intent(app, SplashAdActivity.class)
                .putExtra(StringDecryptor.decrypt(new byte[]{}, 242), container.getId());
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        ViewGroup adContainer = activity.findViewById(R.id.ad_container);
        // The ad view is added later than setup. The loop idles the looper and sleeps 20 ms per
        // round for up to 5 s, giving other threads time to post back.
        long end = System.currentTimeMillis() + 5000;
        while (adContainer.getChildCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(adContainer.getChildAt(0) instanceof TemplateAdView);
        assertSame(activity.adView, adContainer.getChildAt(0));
        ViewGroup bottom = activity.findViewById(R.id.bottom_container);
        assertEquals("Ad title", ((TextView) bottom.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Ad description", ((TextView) bottom.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Install", ((TextView) bottom.findViewById(R.id.tv_btn)).getText().toString());
        // Showing the ad moves the container to STATE_SHOWN.
        assertEquals(AdContainer.STATE_SHOWN, container.getState());

        View close = activity.findViewById(R.id.close_button);
        TextView countdown = activity.findViewById(R.id.countdown_view);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The countdown text starts at "15" while the close button stays gone.
        assertEquals("15", countdown.getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // After 14 s the close button is still gone; one more second (15 in total) shows it and
        // hides the countdown.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(View.GONE, close.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());
        // Back stays blocked even after the close button has appeared.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Closing finishes the activity, sets the container to STATE_CLOSED and removes the ad
        // view.
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(AdContainer.STATE_CLOSED, container.getState());
        assertEquals(0, adContainer.getChildCount());
    }
}
