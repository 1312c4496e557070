/*
 * A JUnit rule that starts an HTTP server on a free loopback port and sets the upload URL under
 * Uploader.KEY_URL to its /events path. Each request body is read whole, parsed as a JSON array
 * and queued for the test to take; the server is stopped after the test.
 */
package testsupport;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;

/** A server on 127.0.0.1 that collects the JSON batches posted to /events; the own tracking upload points at it. */
public final class EventsServer extends ExternalResource {

    /**
     * A blocking queue lets the test wait on poll for a batch posted from the server's thread.
     */
    public final LinkedBlockingQueue<JSONArray> batches = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // transferTo copies the whole body, so a batch split over several reads is parsed
                // as one array.
                in.transferTo(out);
                batches.add(new JSONArray(out.toString(StandardCharsets.UTF_8.name())));
            } catch (Exception e) {
                // A body that is not a JSON array throws here, before any response is sent and
                // before anything is queued.
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Only the upload URL is set, with the port chosen when the server started.
        PrefsUtil.putString(Uploader.KEY_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/events");
    }

    @Override
    protected void after() {
        server.stop(0);
    }
}
