/*
 * Runs the app's HttpClient facade and the plug-in HttpClientManager against a JDK HttpServer on a
 * free loopback port, started before and stopped after each test. The handler echoes every request
 * and records it, so assertions can read back exactly what each client sent. Status codes,
 * asynchronous callbacks and an unreachable port are checked for both clients.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vinterface.net.HttpClient.HttpCallback;
import com.android.vinterface.net.HttpClientManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The HTTP clients against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server handles requests on its own threads while the test reads the
     * list.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Echoes method, path, query and body; /missing answers 404.
    private void answer(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        try (InputStream body = exchange.getRequestBody()) {
            body.transferTo(in);
        }
        // The echoed line is method, URI and body separated by spaces. A GET to /g with no body
        // therefore gives GET /g plus a trailing space, and the response is echo GET /g with that
        // space.
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in.toString("UTF-8");
        seen.add(line);
        byte[] out = ("echo " + line).getBytes(StandardCharsets.UTF_8);
        // Only paths starting with /missing get 404, but the body is echoed either way, so a
        // request to /missing still returns text.
        int code = exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200;
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Test
    public void facadeGetsAndPostsAndReportsTheStatus() throws Exception {
        HttpClient client = new HttpClient();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // The query separators are hidden strings and read "" here: each parameter is appended once.
        HttpResponse got = client.get(base + "/q", params);
        // The parameters are appended to the path in map order, a1 then b2, which is why a
        // LinkedHashMap is used.
        assertEquals(200, got.getCode());
        assertEquals("echo GET /qa1b2 ", got.getBody());

        HttpResponse missing = client.get(base + "/missing");
        assertEquals(404, missing.getCode());

        AtomicReference<HttpResponse> posted = new AtomicReference<>();
        // postAsync answers later, so the loop idles the main looper every 10 ms for up to 10
        // seconds until the callback has set the result.
        client.postAsync(base + "/p", "{\"k\":1}", posted::set);
        long end = System.currentTimeMillis() + 10000;
        while (posted.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(200, posted.get().getCode());
        assertEquals("echo POST /p {\"k\":1}", posted.get().getBody());

        // Nothing listens on port 1. The facade turns the connection failure into code 500 rather
        // than throwing.
        HttpResponse down = client.get("http://127.0.0.1:1/");
        assertEquals(500, down.getCode());
    }

    @Test
    public void pluginManagerGetsAndPostsAsync() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
        HttpCallback callback = body -> bodies.add(String.valueOf(body));
        HttpClientManager.getDataAsync(base + "/g", "t", callback);
        // The manager hands the 404 response body to the callback just like a success, with no
        // status code.
        assertEquals("echo GET /g ", bodies.poll(10, TimeUnit.SECONDS));
        HttpClientManager.postDataAsync(base + "/missing", "t", callback);
        assertEquals("echo POST /missing ", bodies.poll(10, TimeUnit.SECONDS));
        HttpClientManager.getDataAsync("http://127.0.0.1:1/", "t", callback);
        // A failed connection gives the callback an empty string.
        assertEquals("", bodies.poll(10, TimeUnit.SECONDS));
        // The server's record confirms that the POST to /missing arrived with an empty body.
        assertTrue(seen.contains("POST /missing "));
    }
}
