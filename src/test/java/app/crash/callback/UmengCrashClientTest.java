package app.crash.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.talmetec.facade.AnalyticsManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;

/** A crash log from the crash SDK goes through the analytics service to the own tracking upload. */
@RunWith(RobolectricTestRunner.class)
public class UmengCrashClientTest {

    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop(0);
        Field f = AnalyticsManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(AnalyticsManager.getInstance())).clear();
    }

    @Test
    public void crashLogIsUploadedThroughTheHub() throws Exception {
        LinkedBlockingQueue<JSONArray> batches = new LinkedBlockingQueue<>();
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
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(Uploader.KEY_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/events");
        Method register = AnalyticsManager.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsManager.getInstance(), "com.talmetec.AnalyticsAdapter", app);

        new UmengCrashClient().onLogGenerated(new File(app.getFilesDir(), "crash"), "java.lang.IllegalStateException");

        JSONArray batch = batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(batch);
        assertEquals(1, batch.length());
    }
}
