package app.bundle.tracking.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.talmetec.AnalyticsAdapter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;

/** The own event tracking as its analytics plug-in drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheHolderTest {

    private final LinkedBlockingQueue<JSONArray> batches = new LinkedBlockingQueue<>();
    private HttpServer server;
    private Application app;
    private AnalyticsAdapter plugin;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                batches.add(new JSONArray(out.toString(StandardCharsets.UTF_8.name())));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(Uploader.KEY_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/events");
        PrefsUtil.putString(AdDisplay.FILE, AdDisplay.KEY_PASSED, "early,e,div,loc");
        PrefsUtil.putString(AdDisplay.FILE, AdDisplay.KEY_DIVERTED, "div");
        PrefsUtil.putString(AdDisplay.FILE, AdDisplay.KEY_LOCAL, "loc");
        AdCacheHolder.instance = null;
        plugin = new AnalyticsAdapter();
        plugin.applicationOnCreate(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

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
        assertEquals(0, Uploader.getInstance().count());

        plugin.init(app);
        JSONArray first = batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals(1, first.length());
        assertEquals("early", first.getJSONObject(0).getString("name"));
        assertEquals("v", first.getJSONObject(0).getJSONObject("body").getString("k"));
        awaitStoreEmpty();

        for (int i = 0; i < 29; i++) {
            plugin.event(app, "e", params("n", "" + i));
        }
        assertEquals(29, Uploader.getInstance().count());
        plugin.event(app, "e", params("n", "29"));
        JSONArray batch = batches.poll(10, TimeUnit.SECONDS);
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
        assertEquals(1, Uploader.getInstance().count());

        PrefsUtil.putInt("tracking.state", 0);
        plugin.applicationOnCreate(app);
        plugin.event(app, "e", params("k", "v"));
        assertEquals(1, Uploader.getInstance().count());
        assertTrue(batches.isEmpty());
    }
}
