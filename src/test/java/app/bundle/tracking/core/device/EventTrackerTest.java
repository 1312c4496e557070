/*
 * Drives EventTracker through AnalyticsAdapter, with the EventsServer rule collecting uploaded
 * batches in its queue. Before each test the passed, diverted and local filter lists are written
 * to preferences, the static tracker is reset, and applicationOnCreate runs, so each test starts
 * with a fresh tracker reading the same filters. The Uploader store's count shows how many events
 * are still waiting to be sent, and uploads begin only after init.
 */
package app.bundle.tracking.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talmetec.AnalyticsAdapter;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;
import testsupport.EventsServer;

/** The own event tracking as its analytics plug-in drives it. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Rule
    public final EventsServer server = new EventsServer();
    private Application app;
    private AnalyticsAdapter plugin;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only names in the passed list are tracked: div and loc are also in the diverted and
        // local lists, e is plain, and not-listed is dropped.
        PrefsUtil.putString(EventFilters.FILE, EventFilters.KEY_PASSED, "early,e,div,loc");
        PrefsUtil.putString(EventFilters.FILE, EventFilters.KEY_DIVERTED, "div");
        PrefsUtil.putString(EventFilters.FILE, EventFilters.KEY_LOCAL, "loc");
        // Cleared so that applicationOnCreate builds a new tracker instead of reusing one left by
        // an earlier test.
        EventTracker.instance = null;
        plugin = new AnalyticsAdapter();
        plugin.applicationOnCreate(app);
    }

    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Polls the store up to 100 times at 50 ms intervals, about five seconds, then fails if rows
     * remain. Each test therefore waits until the sent events have been removed.
     */
    private static void awaitStoreEmpty() throws InterruptedException {
        for (int i = 0; i < 100 && Uploader.getInstance().count() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, Uploader.getInstance().count());
    }

    @Test
    public void eventsBeforeInitAreKeptThenUploadedInBatchesOf30() throws Exception {
        plugin.event(app, "early", params("k", "v"));
        plugin.event(app, "not-listed", params("k", "v"));
        // Before init nothing is written to the store. The listed event is still held and sent on
        // init as a one-element batch, while not-listed never appears.
        assertEquals(0, Uploader.getInstance().count());

        plugin.init(app);
        JSONArray first = server.batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals(1, first.length());
        assertEquals("early", first.getJSONObject(0).getString("name"));
        assertEquals("v", first.getJSONObject(0).getJSONObject("body").getString("k"));
        awaitStoreEmpty();

        // 29 events stay in the store. The 30th fills a batch and triggers the upload, whose first
        // element is the oldest (n 0) and whose last carries seq 30.
        for (int i = 0; i < 29; i++) {
            plugin.event(app, "e", params("n", "" + i));
        }
        assertEquals(29, Uploader.getInstance().count());
        plugin.event(app, "e", params("n", "29"));
        JSONArray batch = server.batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(batch);
        assertEquals(30, batch.length());
        assertEquals("0", batch.getJSONObject(0).getJSONObject("body").getString("n"));
        assertEquals(30, batch.getJSONObject(29).getJSONObject("body").getInt("seq"));
        awaitStoreEmpty();
    }

    @Test
    public void filtersDivertKeepLocalOrDropEvents() throws Exception {
        plugin.init(app);
        awaitStoreEmpty();

        plugin.event(app, "div", params("k", "v"));
        plugin.event(app, "loc", params("k", "v"));
        plugin.event(app, "e", params("k", "v"));
        // The three events leave exactly one row in the store.
        assertEquals(1, Uploader.getInstance().count());

        // With tracking.state set to 0 and the adapter re-created, the next event adds no row and
        // nothing is uploaded, so state 0 switches tracking off.
        PrefsUtil.putInt("tracking.state", 0);
        plugin.applicationOnCreate(app);
        plugin.event(app, "e", params("k", "v"));
        assertEquals(1, Uploader.getInstance().count());
        assertTrue(server.batches.isEmpty());
    }
}
