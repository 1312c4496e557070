/*
 * Binds each native layout directly to a Robolectric activity whose FrameLayout receives every
 * view the callback adds, with view data from the ad helper: fixed texts and an optional 160x90
 * image. The first test binds the card, feed and floating icon layouts in turn, reading their text
 * views and layout params, and clicks each close control, which must empty the place before the
 * next layout is bound. Another test checks that a platform's own view fills the feed frame, one
 * that clearing bare ad data drops its image, and the last expects splash and interstitial
 * construction to throw.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.xckp.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdView;
import ads.feed.view.SplashAdView;
import ads.sdk.feed.render.view.NativeBannerView;
import app.ads.feed.core.view.FloatingIconAdView;
import app.ads.nativead.view.feed.InterstitialAdView;
import app.ads.nativead.view.feed.FeedAdView;
import app.codec.StringDecryptor;
import app.ui.textfit.TextHelper;

/**
 * The native ad layouts the dispatcher makes, each bound to the game's place as
 * {@code NativeAdManager} binds them: their ad's texts, image and logo, their size, their close
 * button. Hidden colours stop the splash and interstitial layouts while they are built.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLayoutsTest {
    /**
     * Set fresh before each test by setUp; callback adds straight into place, so place's children
     * are exactly the layouts that were bound.
     */
    private Application app;
    private FrameLayout place;
    private AdCallback callback;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        place = new FrameLayout(activity);
        activity.setContentView(place);
        callback = new AdCallback() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addView(View view, String type) {
                place.addView(view);
            }
        };
    }

    /**
     * A null key gives an empty parameter map, otherwise a one-entry map; the three texts come
     * back in the layouts as title, description and button text.
     */
    private NativeAdView ad(String key, String value, boolean withImage) {
        AdContainer container = new AdContainer(key == null
                ? Collections.<String, String>emptyMap() : Collections.singletonMap(key, value));
        NativeAdView data = new NativeAdView(app, container);
        data.setCallToAction("Ad title");
        data.setStore("Ad description");
        data.setBody("Install");
        if (withImage) {
            data.setMainImage(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }
        container.bindAdView(data);
        return data;
    }

    /**
     * Casts the found view to TextView, so a missing id fails with NullPointerException and a
     * non-text view with ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the layout's close control and expects the place emptied and the ad no longer shown;
     * the ad's toString is the failure message.
     */
    private static void assertClosedBy(View layout, int closeId, AdContainer ad, FrameLayout place) {
        layout.findViewById(closeId).performClick();
        assertEquals(0, place.getChildCount());
        assertTrue(ad.toString(), ad.getStatus() != AdContainer.STATUS_SHOWN);
    }

    @Test
    public void layoutsShowTheirAdAndCloseFromTheirCloseButton() {
        NativeAdView cardAd = ad(null, null, true);
        NativeBannerView card = new NativeBannerView(app, cardAd);
        card.bindView(callback);
        assertSame(card, place.getChildAt(0));
        assertEquals("Ad title", text(card, R.id.title_text));
        assertEquals("Ad description", text(card, R.id.h3o));
        assertEquals("Install", text(card, R.id.a8i));
        assertTrue(card.findViewById(R.id.dge).findViewById(R.id.diu) instanceof ImageView);
        assertTrue(card.findViewById(R.id.e91).findViewById(R.id.p_0) instanceof ImageView);
        // The card is bound at a fixed 100 dp height, converted with dpToPx for the test device's
        // density.
        assertEquals(TextHelper.dpToPx(app, 100), card.getLayoutParams().height);
        assertEquals(AdContainer.STATE_SHOWN, cardAd.getReporter().getState());
        assertClosedBy(card, R.id.ffg, cardAd.getReporter(), place);

        // With layout type "1" the feed layout is 80 dp high and its button text is visible; the
        // later test with "9" and a platform view gives 50 dp.
        NativeAdView feedAd = ad(AdContainer.KEY_LAYOUT_TYPE, "1", true);
        FeedAdView feed = new FeedAdView(app, feedAd);
        feed.bindView(callback);
        assertSame(feed, place.getChildAt(0));
        assertEquals("Ad title", text(feed, R.id.yva));
        assertEquals("Ad description", text(feed, R.id.xx3));
        assertEquals("Install", text(feed, R.id.a8i));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.a8i).getVisibility());
        assertEquals(TextHelper.dpToPx(app, 80), feed.getLayoutParams().height);
        assertClosedBy(feed, R.id.fgk, feedAd.getReporter(), place);

        // the floating icon ad takes its position and size from the ad (one hidden key for all four)
        NativeAdView iconAd = ad(StringDecryptor.decode(new byte[]{}, 94), "100", true);
        FloatingIconAdView icon = new FloatingIconAdView(app, iconAd);
        icon.bindView(callback);
        // The casts hold because the place is a FrameLayout; from the single value 100 the media
        // frame gets width 100 but height 120, centred.
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(100, at.leftMargin);
        assertEquals(100, at.topMargin);
        assertEquals(100, at.width);
        FrameLayout.LayoutParams media = (FrameLayout.LayoutParams) icon.adTag.getLayoutParams();
        assertEquals(100, media.width);
        assertEquals(120, media.height);
        assertEquals(Gravity.CENTER, media.gravity);
        assertTrue(icon.adTag.getChildAt(0) instanceof ImageView);
        // The close control is taken as the last child of icon.data, so this relies on that child
        // order.
        icon.data.getChildAt(icon.data.getChildCount() - 1).performClick();
        assertEquals(0, place.getChildCount());
    }

    @Test
    public void platformsOwnAdViewFillsTheFeedLayout() {
        // No image here: the platform's own view is set instead, and its parent frame is stretched
        // to MATCH_PARENT in both directions.
        NativeAdView ownViewAd = ad(AdContainer.KEY_LAYOUT_TYPE, "9", false);
        View platformView = new View(app);
        ownViewAd.setAdView(platformView);
        FeedAdView feed = new FeedAdView(app, ownViewAd);
        feed.bindView(callback);
        assertSame(feed, place.getChildAt(0));
        assertEquals(TextHelper.dpToPx(app, 50), feed.getLayoutParams().height);
        ViewGroup.LayoutParams frame = ((View) platformView.getParent()).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.height);
    }

    @Test
    public void anAdWithoutItsContainerIsCleared() {
        // Bare NativeAdData with no container: after clearAd the image reads back as null.
        NativeAdData data = new NativeAdData();
        data.setMainImage(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        data.clearAd();
        assertNull(data.getMainImage());
    }

    @Test
    public void splashAndInterstitialLayoutsStopAtHiddenColours() {
        // Both constructors throw StringIndexOutOfBoundsException while the layout is built,
        // before any bind; the lambdas let assertThrows catch it.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new SplashAdView(app, ad(null, null, true)));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new InterstitialAdView(app, ad(null, null, true)));
    }
}
