/*
 * Checks two paths through ReportUploader. First, reportSimple and reportEntry must write rows
 * into the events table of tracking_events.db, which the test reads back in insertion order.
 * Second, fetch must call back with the response body on HTTP 200 and with an empty string on any
 * other status. The fetch test runs a local JDK HttpServer on a free port. Results pass through a
 * blocking queue because the callback may arrive on another thread.
 */
package app.report;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Report uploads: events go on to the analytics hub, fetch reads a page from a server. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    @Test
    public void reportedEventReachesTheAnalyticsStore() throws Exception {
        // For this event the stored body maps agree to agree. reportEntry stores its second
        // argument under its first, so page maps to privacy.
        ReportUploader.reportSimple("agree");
        ReportUploader.reportEntry("page", "privacy");

        // The hub keeps each event as a key behaviour in the tracking store.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("tracking_events.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // Filtering on the two names keeps other rows out, and ordering by _id checks that the
        // events were stored in the order they were reported.
        try (Cursor c = db.rawQuery("SELECT name, body FROM events WHERE name IN (?, ?) ORDER BY _id",
                new String[]{"agree", "page"})) {
            assertEquals(2, c.getCount());
            c.moveToNext();
            assertEquals("agree", c.getString(0));
            assertEquals("agree", new JSONObject(c.getString(1)).getString("agree"));
            c.moveToNext();
            assertEquals("page", c.getString(0));
            assertEquals("privacy", new JSONObject(c.getString(1)).getString("page"));
        } finally {
            db.close();
        }
    }

    @Test
    public void fetchGivesTheBodyOrEmptyWhenNot200() throws Exception {
        // Port 0 lets the system choose any free port; the real port is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = "<config><run>1</run></config>".getBytes(StandardCharsets.UTF_8);
            // Only /config gets 200; any other path gets 503 with the same body. An empty result
            // therefore shows that fetch drops the body of a non-200 reply.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/config") ? 200 : 503, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            ReportUploader.fetch(base + "/config", results::add);
            // poll waits up to ten seconds, so a callback that never comes fails the assertion
            // with null instead of hanging the test.
            assertEquals("<config><run>1</run></config>", results.poll(10, TimeUnit.SECONDS));
            ReportUploader.fetch(base + "/busy", results::add);
            assertEquals("", results.poll(10, TimeUnit.SECONDS));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
