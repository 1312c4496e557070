/*
 * Robolectric tests of the singleton ad hub AdRegistry, driven by activity lifecycle. They count
 * started activities, check each gate in front of the back-to-foreground ad and follow one shown
 * ad's events through every kind of listener. setUp clears the hub's counters and listener
 * collections and resets xpxrzf.state and vqwisv.reports, because every test shares the hub.
 * tearDown removes what a test registered. ScreenAdapter is loaded by class name through
 * AdManagerHelper and records its lifecycle and open calls in a static list, which tests clear
 * after loading.
 */
package ad.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cvpipr.vqwisv;
import com.device.xpxrzf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.mediation.base.nativead.NativeAdView;

/** The ad hub as the app boots it: lifecycle, back-to-foreground ad, show and the events fanned out. */
@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    /**
     * Events from every listener, in the order they fire; the long assertion checks that order
     * exactly.
     */
    private final List<String> events = new ArrayList<>();
    private AdRegistry hub;
    /**
     * Kept in fields so tearDown can take them off the shared hub even when an assertion fails
     * partway.
     */
    private AdRegistry.AdCallback callback;
    private AdRegistry.AdOpenListener openListener;
    private AdHolder holder;

    /** A platform adapter as the mediation layer loads it: it puts its ad on screen when opened. */
    public static class ScreenAdapter extends BaseAdController {
        /**
         * Static because AdManagerHelper creates the adapter from its class name, so the test
         * never holds the instance.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public String getName() {
            return "registry-test";
        }

        @Override
        public boolean init(Activity activity) {
            calls.add("init");
            return true;
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }

        @Override
        public void checkAD(AdContainer adInfo) {
        }

        @Override
        public void openAD(AdContainer ad, AdCallback callback) {
            calls.add("open");
            // Without an activity, the open fails with code 7; the failing case at the end of
            // showAtAPositionAndFanOutTheEvents expects that code.
            if (callback.getActivity() == null) {
                ad.reportError("", "", "7", "no activity");
                return;
            }
            // Adds a plain view as the banner, then reports the ad shown, which moves the
            // container to shown status.
            callback.addView(new View(callback.getActivity()), "banner");
            ad.onShown();
        }
    }

    @Before
    public void setUp() {
        hub = AdRegistry.getInstance();
        // Reset by hand because the hub is a singleton that earlier tests leave changed.
        hub.startedActivities = 0;
        hub.shownAds = 0;
        hub.wentToBackground = false;
        hub.callbacks.clear();
        hub.openListeners.clear();
        hub.holders.clear();
        // Reports are cleared so that each test asserts only the reports it caused.
        xpxrzf.state = 1;
        vqwisv.reports.clear();
    }

    @After
    public void tearDown() {
        xpxrzf.state = 1;
        hub.callbacks.remove(callback);
        hub.openListeners.remove(openListener);
        hub.unregister(holder);
        // The router listener is keyed by the adapter's name, so it is removed by that name.
        EventRouter.getInstance().listenersByName.remove("registry-test");
    }

    private static AdContainer ad() {
        Map<String, String> params = new HashMap<>();
        // KEY_NAME set to the adapter's getName value ties the container to ScreenAdapter.
        params.put(AdContainer.KEY_NAME, "registry-test");
        return new AdContainer(params);
    }

    @Test
    public void lifecycleReachesTheAdaptersAndArmsTheBackAd() throws Exception {
        AdManagerHelper.getInstance().loadAdapter(ScreenAdapter.class.getName());
        // Cleared after loading so only the calls from the activity's lifecycle are counted; init
        // is expected again from the activity's create.
        ScreenAdapter.calls.clear();

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // setup counts one started activity; stop brings the count back to 0 and marks the app as
        // gone to the background.
        assertEquals(1, hub.startedActivities);
        game.pause().stop();
        assertEquals(0, hub.startedActivities);
        assertTrue(hub.wentToBackground);
        game.destroy();
        assertEquals(List.of("init", "resume", "pause", "destroy"), ScreenAdapter.calls);
    }

    @Test
    public void backToForegroundAdAfterFifteenSecondsBehindItsGates() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();

        // Back within 15 s of init: no ad.
        hub.init();
        // A full background-and-return cycle; reports would contain prepare if the back ad had
        // run.
        game.pause().stop().restart().resume();
        assertFalse(vqwisv.reports.contains("prepare"));

        // Later, with the device gate closed: no ad.
        hub.initTime = System.currentTimeMillis() - 16000;
        xpxrzf.state = 0;
        game.pause().stop().restart().resume();
        assertFalse(vqwisv.reports.contains("prepare"));

        // An ad on screen when the game left: no ad.
        xpxrzf.state = 1;
        // One ad counted as on screen is enough to block the back ad.
        hub.shownAds = 1;
        game.pause().stop().restart().resume();
        assertFalse(vqwisv.reports.contains("prepare"));

        // Otherwise the back ad shows and the next one is prepared.
        hub.shownAds = 0;
        game.pause().stop().restart().resume();
        // All gates pass here: init over 15 s ago, state 1 and no ad shown, so the back ad reports
        // reserved and prepare.
        assertEquals(List.of("init", "reserved", "prepare"), vqwisv.reports);
        game.pause().stop().destroy();
    }

    @Test
    public void anAdWithNativeDataIsShownByTheNativeDispatcher() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AdManagerHelper core = AdManagerHelper.getInstance();
        core.loadAdapter(ScreenAdapter.class.getName());
        ScreenAdapter.calls.clear();
        AdContainer ad = ad();
        // Binding a NativeAdView gives the ad native data, which sends the show to the native
        // dispatcher instead of the adapter.
        ad.bindAdView(new NativeAdView(RuntimeEnvironment.getApplication(), ad));

        ad.prepare();
        // prepareShow supplies the host callback that showContainer opens the ad in.
        core.showContainer(ad, core.prepareShow(ad));
        // the dispatcher's layouts rest on hidden source types: it stops there and fails the ad
        assertEquals(AdContainer.STATUS_FAILED, ad.getStatus());
        assertFalse(ScreenAdapter.calls.contains("open"));
    }

    @Test
    public void showAtAPositionAndFanOutTheEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManagerHelper core = AdManagerHelper.getInstance();
        core.loadAdapter(ScreenAdapter.class.getName());

        // The game's position: the device gate, then (hidden position names) the policy's own ad.
        xpxrzf.state = 0;
        // With state 0, showNative refuses; back at 1, showAd succeeds and reports reserved.
        assertFalse(hub.showNative("home"));
        xpxrzf.state = 1;
        assertTrue(hub.showAd("home", 1, 100, 0));
        assertEquals(List.of("reserved"), vqwisv.reports);

        callback = new AdRegistry.AdCallback() {
            @Override
            public void onClicked(AdContainer ad) {
                events.add("click " + ad.getId());
            }

            @Override
            public void onNativeLoaded(AdContainer ad) {
                events.add("native " + ad.getId());
            }

            @Override
            public void onOpenResult(AdContainer ad, UrlQuery result, AdPayload payload) {
                // The payload is null on success; on a failed open its bundleName carries the
                // error code.
                events.add(result + " " + ad.getId() + (payload == null ? "" : " payload " + payload.bundleName));
            }

            @Override
            public void onStatusChanged(AdContainer ad, int status) {
                events.add("status " + ad.getId() + " " + status);
            }
        };
        hub.addCallback(callback);
        openListener = new AdRegistry.AdOpenListener() {
            @Override
            public void onAdLoading() {
                events.add("loading");
            }

            @Override
            public void onAdOpenFail(int code) {
                events.add("open fail " + code);
            }

            @Override
            public void onAdOpenSuccess() {
                events.add("open success");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        };
        hub.addOpenListener(openListener);
        AdContainer ad = ad();
        holder = new AdHolder();
        holder.label = "coins";
        holder.listener = new AdHolder.AdListener() {
            public void onClose() { events.add("holder close"); }
            public void onLoaded() { events.add("holder loaded"); }
            public void onReward() { events.add("holder reward"); }
            public void onShow() { events.add("holder show"); }
            public void onHide() { events.add("holder hide"); }
            public void onDataReceived(AdPayload payload) { events.add("holder data"); }
            public void onVisibilityChanged(boolean isLoaded) { events.add("holder visible " + isLoaded); }
            public void onClickThrough(AdPayload payload) { events.add("holder click"); }
        };
        // register followed by attachContainer links the holder to this ad, so its listener hears
        // the ad's show, click, reward and close.
        hub.register(holder);
        holder.attachContainer(ad);
        EventRouter.getInstance().listenersByName.put("registry-test", new EventRouter.EventListener() {
            public void onAttach(AdContainer a) { events.add("router attach"); }
            public void onChange(AdContainer a, AdPayload payload) { events.add("router change"); }
            public void onClicked(AdContainer a) { events.add("router click"); }
            public void onDestroy(AdContainer a) { events.add("router destroy"); }
            public void onDetach(AdContainer a) { events.add("router detach"); }
        });

        // What the hub does with the ad the picker chose.
        ad.prepare();
        core.showContainer(ad, core.prepareShow(ad));
        // The ad's view was created with the resumed activity as its context.
        assertSame(activity, ad.getView().getContext());
        ad.onClick();
        ad.onSuccess();
        ad.close();
        int id = ad.getId();
        // The open gives router attach, holder show, OPEN and status 4 before open success; the
        // click reaches the callback, holder and router; close gives status 5, router detach and
        // holder close.
        assertEquals(List.of("loading",
                "router attach", "holder show", "OPEN " + id, "status " + id + " 4", "router change", "open success",
                "router attach", "holder visible true", "show",
                "click " + id, "holder hide", "router click",
                "holder reward",
                "status " + id + " 5", "router detach", "holder close"), events);
        assertEquals(List.of("reserved", "open:" + id + ":0", "click:" + id), vqwisv.reports);
        // Closing unregisters the holder and brings the shown-ad count back to 0.
        assertTrue(hub.holders.isEmpty());
        assertEquals(0, hub.shownAds);

        // An open that fails: the result goes to the callbacks and the open listeners.
        events.clear();
        AdContainer failing = ad();
        failing.prepare();
        // The host returns no activity, so ScreenAdapter fails the open with code 7.
        activity.finish();
        core.showContainer(failing, new AdCallback() {
            public Activity getActivity() { return null; }
            public void addView(View view, String type) { }
        });
        // The failure skips attach and show: only loading, router change, OPEN_FAILED with the
        // code in the payload, and the listener's open fail.
        assertEquals(List.of("loading", "router change", "OPEN_FAILED " + failing.getId() + " payload 7", "open fail 7"), events);
    }
}

