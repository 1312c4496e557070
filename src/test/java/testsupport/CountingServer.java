/*
 * A JUnit rule that starts an HTTP server on a free loopback port before each test and stops it
 * after. Every request to any path is counted and answered 200 with no body, and both the config
 * and the upload addresses in ConfigStore's prefs are set to the server's root, so any request the
 * tracking code sends to them is counted.
 */
package testsupport;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.util.ConfigStore;

import org.junit.rules.ExternalResource;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.bundle.security.storage.asset.PrefsUtil;

/** A server on 127.0.0.1 that counts its requests; the event tracking's config and upload addresses point at it. */
public final class CountingServer extends ExternalResource {

    public final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PrefsUtil.putString(ConfigStore.FILE, ConfigStore.KEY_CONFIG_URL, url);
        PrefsUtil.putString(ConfigStore.FILE, ConfigStore.KEY_SERVER_URL, url);
    }

    @Override
    protected void after() {
        // stop(0) does not wait for open exchanges to finish.
        server.stop(0);
    }
}
