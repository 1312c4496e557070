/*
 * Robolectric tests that drive the agent's splash, reward video, interstitial, banner, feed and
 * template handlers on the paused main looper. They advance its clock with idle, so posted and
 * delayed work runs at chosen moments. setUp builds a resumed activity and clears the agent and
 * SDK initializer instances, so no agent from an earlier test is reused. Ads are NotedAd
 * containers whose click, reward and error hooks append to a list. After each step the tests
 * assert that list and the container's status.
 */
package ad.banner.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.feedad.IconlessFeedAd;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdHolder;

/**
 * The ad SDK's handlers as the platform agent ({@link MiAdAgent}) holds and calls them
 * (its routing by type rests on hidden type names), over the ad SDK stand-in: each ad
 * loads, shows over the activity in front, reports its events to its container and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MiAdHandlersTest {

    /** An ad of the core that also notes the clicks, rewards and errors its handler reports. */
    static class NotedAd extends AdContainer {
        /**
         * Filled in the order the hooks fire, so an assertion on the list checks both which events
         * came and in what order.
         */
        final List<String> events = new ArrayList<>();

        NotedAd(String placement) {
            super(params(placement));
        }

        /**
         * Static because it runs inside the super call's arguments, before an instance exists; the
         * container reads its placement from this map under KEY_PLACEMENT.
         */
        static Map<String, String> params(String placement) {
            Map<String, String> params = new HashMap<>();
            params.put(KEY_PLACEMENT, placement);
            return params;
        }

        @Override
        public void onClick() {
            events.add("click");
            // Each hook calls super after noting the event, so the container's own handling still
            // runs.
            super.onClick();
        }

        @Override
        public void onSuccess() {
            events.add("reward");
            super.onSuccess();
        }

        @Override
        public void reportError(String tag, String detail, String code, String message) {
            events.add("error");
            super.reportError(tag, detail, code, message);
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so it is the activity in
        // front that the ads show over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing both instances keeps an SDK initialized in one test from counting as
        // initialized in the next.
        MiAdAgent.instance = null;
        AdSdkInitializer.instance = null;
        // Reset because rewardOnlyWhenRewarded sets the flag to false partway through.
        MMRewardVideoAd.setRewardVerified(true);
    }

    /**
     * Runs every main-looper task due within the given time and moves the paused clock forward by
     * that amount; 0 runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View root, String tag) {
        root.findViewWithTag(tag).performClick();
        // The idle lets the work the click posts run before the caller asserts.
        idle(0);
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static AdCallback host(AdContainer ad) {
        return AdManagerHelper.getInstance().getAdView(ad);
    }

    @Test
    public void sdkStartsOnceAndRequestsWaitForIt() {
        DeviceInfo.storeInt(1);
        MiAdAgent agent = MiAdAgent.getInstance();
        NotedAd queued = new NotedAd("slot");
        agent.load(queued);
        // Container ids are handed out in sequence, so the id after the probe's is the one the
        // splash request gets; for example, probe id 7 means the splash container is 8.
        int requested = new NotedAd("probe").getId() + 1;
        // a splash request (its ad unit reads "" like the hidden one) waits for the SDK
        agent.openSplash("splash", "app-key", "1", "");
        AdContainer request = AdManagerHelper.getInstance().getAdInfoById(requested);
        assertNotNull(request);
        assertTrue(agent.pendingAds.containsValue(queued));

        // Both calls come before the looper runs, and the app id assertion below shows that the
        // second key does not replace the first.
        agent.loadSource("app-key");
        agent.loadSource("other-key");
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        // Initialization finishes in a posted main-looper task, so isInitialized stays false until
        // idle runs it.
        idle(0);
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertEquals("app-key", MiMoNewSdk.getAppId());
        assertTrue(MiMoNewSdk.getConfig().isDebug());
        // Once initialized, the agent empties its pending ads, including the one queued before the
        // SDK started.
        assertTrue(agent.pendingAds.isEmpty());
        // the kept request reached the SDK: its hidden ad unit id is refused, the splash ends
        assertEquals(AdContainer.STATUS_CLOSED, request.getStatus());

        // A one-element array so the lambda can set it; on an SDK that is already started,
        // initialize calls back at once and keeps the first key.
        final boolean[] called = {false};
        AdSdkInitializer.getInstance().initialize("third-key", () -> called[0] = true);
        assertTrue(called[0]);
        assertEquals("app-key", MiMoNewSdk.getAppId());
    }

    @Test
    public void sdkInitIsTriedAgainAfterAFailure() {
        List<String> answers = new ArrayList<>();
        AdSdkInitializer sdk = AdSdkInitializer.getInstance();
        // The empty key makes the first attempt fail; the second call then starts the SDK instead
        // of being refused, and both callbacks run in order.
        sdk.initialize("", () -> answers.add("failed"));
        idle(0);
        sdk.initialize("app-key", () -> answers.add("started"));
        idle(0);
        assertTrue(sdk.isInitialized());
        assertEquals(List.of("failed", "started"), answers);
    }

    @Test
    public void splashShowsInItsHostAndEndsAfterItsTime() {
        NotedAd ad = new NotedAd("splash-slot");
        // open takes the container and the host that AdManagerHelper maps it to; the idle runs the
        // posted show.
        MiAdAgent.getInstance().splashManager.open(ad, host(ad));
        idle(0);
        assertEquals(AdContainer.STATUS_SHOWN, ad.getStatus());
        click(screen(), PlaceholderAd.AD_TAG);
        assertEquals(Collections.singletonList("click"), ad.events);
        // Once the play time has passed, the splash closes itself and its view leaves the screen.
        idle(PlaceholderAd.PLAY_MILLIS);
        assertEquals(AdContainer.STATUS_CLOSED, ad.getStatus());
        assertNull(screen().findViewWithTag(PlaceholderAd.AD_TAG));
    }

    @Test
    public void rewardOnlyWhenRewarded() {
        RewardVideoAdManager handler = MiAdAgent.getInstance().rewardVideoManager;
        // the video plays to its end but the reward is not verified: no reward
        MMRewardVideoAd.setRewardVerified(false);
        NotedAd unrewarded = new NotedAd("video-slot");
        // Load and show each post their work, so each is followed by idle before its status is
        // checked.
        handler.load(unrewarded);
        idle(0);
        assertEquals(AdContainer.STATUS_LOADED, unrewarded.getStatus());
        handler.show(unrewarded, host(unrewarded));
        idle(0);
        assertEquals(AdContainer.STATUS_SHOWN, unrewarded.getStatus());
        // The video reaches its end before the close, so only the missing verification holds back
        // the reward, and it comes out as an error instead.
        idle(PlaceholderAd.PLAY_MILLIS);
        click(screen(), PlaceholderAd.CLOSE_TAG);
        assertEquals(Collections.singletonList("error"), unrewarded.events);
        assertEquals(AdContainer.STATUS_CLOSED, unrewarded.getStatus());
        assertNull(screen().findViewWithTag(PlaceholderAd.AD_TAG));

        MMRewardVideoAd.setRewardVerified(true);
        NotedAd rewarded = new NotedAd("video-slot");
        handler.load(rewarded);
        idle(0);
        handler.show(rewarded, host(rewarded));
        idle(0);
        // The click comes during play and the reward only at close, which gives the order click
        // then reward.
        click(screen(), PlaceholderAd.AD_TAG);
        idle(PlaceholderAd.PLAY_MILLIS);
        click(screen(), PlaceholderAd.CLOSE_TAG);
        assertEquals(List.of("click", "reward"), rewarded.events);
        assertEquals(AdContainer.STATUS_CLOSED, rewarded.getStatus());
    }

    @Test
    public void interstitialShowsHalfASecondLaterAndCloses() {
        FullScreenInterstitialManager handler = MiAdAgent.getInstance().interstitialManager;
        NotedAd ad = new NotedAd("plaque-slot");
        handler.loadAd(ad);
        idle(0);
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());
        handler.showInterstitial(ad, host(ad));
        // At 400 ms the ad is not on screen yet; the next 100 ms reach the 500 ms delay and show
        // it.
        idle(400);
        assertNull(screen().findViewWithTag(PlaceholderAd.AD_TAG));
        idle(100);
        assertEquals(AdContainer.STATUS_SHOWN, ad.getStatus());
        click(screen(), PlaceholderAd.AD_TAG);
        click(screen(), PlaceholderAd.CLOSE_TAG);
        assertEquals(Collections.singletonList("click"), ad.events);
        assertEquals(AdContainer.STATUS_CLOSED, ad.getStatus());
        // Closing also drops the ad from the handler's map, keyed by its id.
        assertNull(handler.ads.get(ad.getId()));
    }

    @Test
    public void bannersShowAndCloseAllTogether() {
        BannerAdManager handler = MiAdAgent.getInstance().bannerManager;
        List<NotedAd> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NotedAd ad = new NotedAd("banner-slot");
            ads.add(ad);
            // scheduleLoad both loads and shows, so after a single idle all three banners are
            // shown and attached.
            handler.scheduleLoad(ad, host(ad));
        }
        idle(0);
        List<View> banners = new ArrayList<>();
        for (NotedAd ad : ads) {
            assertEquals(AdContainer.STATUS_SHOWN, ad.getStatus());
            // bannerFrames holds the view each banner was attached in, keyed by ad id.
            View banner = handler.bannerFrames.get(ad.getId());
            assertTrue(banner.isAttachedToWindow());
            banners.add(banner);
        }
        click(banners.get(1), PlaceholderAd.AD_TAG);
        assertEquals(Collections.singletonList("click"), ads.get(1).events);

        // closing one banner takes every banner off the screen (destroyAll)
        handler.close(ads.get(0));
        assertEquals(0, handler.banners.size());
        assertEquals(0, handler.bannerFrames.size());
        for (View banner : banners) {
            assertFalse(banner.isAttachedToWindow());
        }
        // Only the ad passed to close is checked for closed status, although all the views are
        // gone.
        assertEquals(AdContainer.STATUS_CLOSED, ads.get(0).getStatus());
    }

    @Test
    public void aBannerLoadLeavesItsAdReadyInTheCore() {
        NotedAd ad = new NotedAd("banner-slot");
        // No idle is needed: the banner load registers the ad with the core and marks it loaded
        // synchronously.
        MiAdAgent.getInstance().bannerManager.load(ad);
        assertSame(ad, AdManagerHelper.getInstance().getAdInfoById(ad.getId()));
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());
    }

    @Test
    public void feedAdLoadsItsMaterialAndReportsOnceRegistered() {
        FeedAdManager handler = MiAdAgent.getInstance().feedManager;
        NotedAd ad = new NotedAd("feed-slot");
        handler.requestAd(ad);
        idle(0);
        NativeAdData data = ad.getNativeData();
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());
        assertTrue(data.getPrice().startsWith("file:"));
        assertEquals(1, data.getKeywords().size());
        assertNotNull(data.getIcon());

        // the native layout registers its views: shown on screen, clicks reported
        FrameLayout layout = new FrameLayout(activity);
        TextView button = new TextView(activity);
        layout.addView(button);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout);
        // -2 is WRAP_CONTENT in both directions.
        data.registerViewGroup(layout, Collections.singletonList(button), new FrameLayout.LayoutParams(-2, -2));
        idle(0);
        assertEquals(AdContainer.STATUS_SHOWN, ad.getStatus());
        button.performClick();
        assertEquals(Collections.singletonList("click"), ad.events);

        // Close drops the holder from the handler, so the second click adds no event.
        ad.close();
        assertNull(handler.adHolders.get(ad.getId()));
        button.performClick();
        assertEquals(Collections.singletonList("click"), ad.events);
    }

    @Test
    public void feedLoadReportsOnceAndTakesAnAdWithoutIcon() {
        FeedAdManager handler = MiAdAgent.getInstance().feedManager;
        NotedAd empty = new NotedAd("feed-slot") {
            @Override
            public void markLoaded() {
                events.add("loaded");
                super.markLoaded();
            }
        };
        // An empty list is reported as a single error and never reaches markLoaded, so "loaded" is
        // never noted.
        new LoadListener(handler, empty, activity).onFeedAdLoaded(new ArrayList<>());
        assertEquals(Collections.singletonList("error"), empty.events);

        NotedAd ad = new NotedAd("feed-slot");
        // An ad with no icon still loads and still gets its one keyword.
        new LoadListener(handler, ad, activity).onFeedAdLoaded(
                Collections.singletonList(new IconlessFeedAd(PlaceholderAd.imageUrl(activity))));
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());
        assertEquals(1, ad.getNativeData().getKeywords().size());
    }

    @Test
    public void templateAdRendersIntoItsLayoutAndCloses() {
        TemplateAdManager handler = MiAdAgent.getInstance().templateManager;
        NotedAd ad = new NotedAd("template-slot");
        handler.postLoad(ad);
        idle(0);
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());
        NativeAdData data = ad.getNativeData();
        ViewGroup group = (ViewGroup) data.getAdView();
        // The template renders into the layout with this id; the test adds that layout's parent to
        // the content view to put it on screen.
        assertEquals(com.yx.xckp.mi.R.id.template_container, group.getId());

        // the native layout puts the template on screen and registers it
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView((View) group.getParent());
        // An empty view list and null layout params are enough for the registration to show the
        // template.
        data.registerAd(new NativeAdHolder.Builder(group).build(), new ArrayList<>(), null);
        idle(0);
        click(group, PlaceholderAd.AD_TAG);
        assertEquals(Collections.singletonList("click"), ad.events);
        click(group, PlaceholderAd.CLOSE_TAG);
        assertEquals(AdContainer.STATUS_CLOSED, ad.getStatus());
        assertFalse(group.isAttachedToWindow());

        // the same ad loads again and is shown again
        handler.postLoad(ad);
        idle(0);
        NativeAdData again = ad.getNativeData();
        ViewGroup next = (ViewGroup) again.getAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView((View) next.getParent());
        again.registerAd(new NativeAdHolder.Builder(next).build(), new ArrayList<>(), null);
        idle(0);
        assertNotNull(next.findViewWithTag(PlaceholderAd.AD_TAG));
    }
}
