/*
 * Tests how a paid order is checked with the server. A local HttpServer answers "paid" on /order
 * and records each query string. Its address is stored as PageCache's server URL before the sdk is
 * created. The test object subscribes on the default EventBus to both the pay result (AdReporter)
 * and the server answer (Metadata). tearDown unregisters it, so the bus stops delivering to an old
 * test object.
 */
package com.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.GameCenterSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bundle.security.storage.asset.PrefsUtil;
import app.network.client.model.Metadata;
import app.pay.order.PageCache;
import app.pay.order.model.AdReporter;

@RunWith(RobolectricTestRunner.class)
public class OrderReconciliationTest {
    private HttpServer server;
    /**
     * Copy-on-write lists, because the server thread and bus deliveries may add entries while the
     * test thread reads them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final List<Metadata> answers = new CopyOnWriteArrayList<>();
    private final List<AdReporter> results = new CopyOnWriteArrayList<>();
    private MiPaySdk sdk;
    private Activity activity;

    @Subscribe
    public void onAnswer(Metadata answer) {
        answers.add(answer);
    }

    @Subscribe
    public void onPayResult(AdReporter order) {
        results.add(order);
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "paid".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Stored with the port the system actually assigned, since the server was bound to port 0.
        PrefsUtil.putString(PageCache.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/order");
        EventBus.getDefault().register(this);
        GameCenterSdk.getInstance().setLoginAccount("player-2");
        GameCenterSdk.getInstance().setPayResult(GameCenterSdk.PAY_SUCCESS);
        sdk = new MiPaySdk();
        sdk.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    /**
     * When an answer is expected, this waits up to 100 rounds of 50 ms (5 s) for it, idling the
     * looper after each sleep; otherwise the loop is skipped.
     */
    private void pay(String tradeNo, int payType, boolean answerExpected) throws InterruptedException {
        AdReporter order = new AdReporter();
        order.setText(tradeNo);
        order.setPayType(payType);
        sdk.pay(activity, order);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the looper clock forward 2 s so work posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; answerExpected && i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void paidOrderNotStoredIsAskedOfTheServerAndTheAnswerDispatched() throws Exception {
        // With PAY_TYPE: one result with error 0, exactly one request "order=T-200", and one
        // answer with key T-200 and body "paid".
        pay("T-200", MiPaySdk.PAY_TYPE, true);
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getErrorCode());
        assertEquals(List.of("order=T-200"), asked);
        assertEquals(1, answers.size());
        assertEquals("T-200", answers.get(0).getKey());
        assertEquals("paid", answers.get(0).getBody());
    }

    @Test
    public void paidOrderFiledByItsPayTypeIsClearedWithoutAskingTheServer() throws Exception {
        // Pay type 104 is cleared locally: one result, no request to the server, and the order is
        // no longer stored.
        pay("T-201", 104, false);
        assertEquals(1, results.size());
        assertTrue(asked.isEmpty());
        assertFalse(PageCache.getInstance().isStored("", "T-201"));
    }
}
