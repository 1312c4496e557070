/*
 * Drives the native dispatch proxy through a Robolectric activity whose FrameLayout is the only
 * place the callback adds views to, so the place's child count shows what the proxy added or
 * removed. The first test dispatches an ad that no layout takes, then opens one embedded, fires
 * its event and steps the main looper to see the layout removed at 500 ms, with the platform close
 * callback run and the ad dropped from both lookups. The second swaps the proxy's dispatcher for a
 * stub and checks that dispatchAd returns its answer unchanged.
 */
package ad.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ad.mediation.base.nativead.NativeAdView;
import ad.nativead.NativeAdManager;
import ad.nativeview.NativeAdLayout;

/**
 * The native ad dispatch as the mediation core calls it ({@link NativeDispatchProxy}): a layout
 * picked by the ad's source type and format (hidden strings, so none is picked here), a native
 * ad opened in the game's place, and its event closing it half a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeDispatchProxyTest {

    /**
     * Builds view data over a container with an empty parameter map, and the image may be null;
     * bindAdView ties the data to the container, which the test reaches again through getReporter.
     */
    private static NativeAdView loadedAd(Application app, Bitmap image) {
        AdContainer container = new AdContainer(Collections.<String, String>emptyMap());
        NativeAdView data = new NativeAdView(app, container);
        data.setCallToAction("Ad title");
        data.setMainImage(image);
        container.bindAdView(data);
        return data;
    }

    @Test
    public void nativeAdIsShownInTheGivenPlaceAndClosedOnItsEvent() {
        Application app = RuntimeEnvironment.getApplication();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout place = new FrameLayout(activity);
        activity.setContentView(place);
        AdCallback callback = new AdCallback() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addView(View view, String type) {
                place.addView(view);
            }
        };
        NativeDispatchProxy proxy = NativeDispatchProxy.getInstance();

        // With a null image and no parameters, dispatchAd answers false, marks the ad failed,
        // stores no data under its id and adds nothing to the place.
        NativeAdView unknown = loadedAd(app, null);
        AdContainer unknownAd = unknown.getReporter();
        assertFalse(proxy.dispatchAd(unknownAd, callback));
        assertEquals(AdContainer.STATUS_FAILED, unknownAd.getStatus());
        assertNull(proxy.getData(unknownAd.getId()));
        assertEquals(0, place.getChildCount());

        NativeAdView data = loadedAd(app, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        final AdContainer ad = data.getReporter();
        // A one-cell array lets the anonymous close callback set a flag that the test reads
        // afterwards.
        final boolean[] platformClosed = new boolean[1];
        ad.setCloseCallback(new AdContainer.CloseCallback() {
            @Override
            public void nativeClose() {
                platformClosed[0] = true;
            }
        });
        // openEmbedded shows the ad without the type choice, so the layout lands in the place and
        // the ad's state becomes shown.
        assertTrue(proxy.openEmbedded(data, callback));
        assertTrue(place.getChildAt(0) instanceof NativeAdLayout);
        assertEquals(AdContainer.STATE_SHOWN, ad.getState());

        proxy.fireEvent(ad.getId());
        // At 499 ms the close is still pending: the layout stays and the platform has not been
        // told; one more millisecond reaches the 500 ms mark and both happen.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(1, place.getChildCount());
        assertFalse(platformClosed[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(0, place.getChildCount());
        assertTrue(platformClosed[0]);
        // After the close, the id resolves to nothing in either the bridge's view lookup or the
        // manager's ad lookup.
        assertNull(proxy.nativeBridge.getBaseNativeViewById(ad.getId()));
        assertNull(AdManagerHelper.getInstance().getAdInfoById(ad.getId()));
    }

    @Test
    public void dispatchAdAnswersWhatTheDispatcherAnswers() {
        // A fresh instance rather than the singleton, so replacing nativeBridge does not carry
        // over to the singleton used in the other test.
        NativeDispatchProxy proxy = new NativeDispatchProxy();
        proxy.nativeBridge = new NativeAdManager() {
            @Override
            public boolean dispatchNativeAd(AdContainer adInfo, AdCallback callback) {
                return true;
            }
        };
        // A null callback is passed because the stub dispatcher never reads it.
        assertTrue(proxy.dispatchAd(new AdContainer(Collections.<String, String>emptyMap()), null));
    }
}
