package ad.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ad.mediation.agent.InitAgent;

/** The adapter base: the core loads an ad through the adapter of its platform, which routes it by type. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdControllerTest {

    /** A platform adapter as the mediation layer loads it by name; it keeps the base's routing. */
    public static class PlatformAdapter extends BaseAdController {
        @Override
        public String getName() {
            return "reporter-test";
        }

        @Override
        public void checkAD(AdContainer adInfo) {
        }
    }

    private static AdContainer ad() {
        Map<String, String> params = new HashMap<>();
        params.put(AdContainer.KEY_NAME, "reporter-test");
        return new AdContainer(params);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadRoutesByTypeAfterTheInitAndTheDelay() throws Exception {
        BaseAdController adapter = AdManagerHelper.getInstance().loadAdapter(PlatformAdapter.class.getName());

        // Hidden type names: no agent takes the ad, it fails at once.
        AdContainer now = ad();
        now.load();
        assertEquals(AdContainer.STATUS_FAILED, now.getStatus());

        // A load delay is waited once, then the ad is routed.
        adapter.setDelayLoadAdTime(3);
        AdContainer delayed = ad();
        delayed.load();
        idleFor(2900);
        assertEquals(AdContainer.STATUS_LOADING, delayed.getStatus());
        idleFor(200);
        assertEquals(AdContainer.STATUS_FAILED, delayed.getStatus());

        // Loads wait for the platform's init, then for the delay.
        adapter.baseInitAgent = new InitAgent() {
            @Override
            public void init(PropertyStore propertyStore, InitCallback callback) {
                initStatus = true;
            }
        };
        AdContainer waiting = ad();
        waiting.load();
        idleFor(6000);
        assertEquals(AdContainer.STATUS_LOADING, waiting.getStatus());
        adapter.loadAdSource(new PropertyStore());
        idleFor(2000);
        assertEquals(AdContainer.STATUS_LOADING, waiting.getStatus());
        idleFor(3000);
        assertEquals(AdContainer.STATUS_FAILED, waiting.getStatus());
    }
}
