package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.util.ConfigStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.bundle.security.storage.asset.PrefsUtil;

/**
 * Remote config of the event tracking: per-event configs, global config and
 * upload intervals, upload keys. The hidden strings read "" here, so every
 * JSON key the code names is "" and its database names, SQL, HTTP method and
 * cipher names are empty too.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingConfigTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PrefsUtil.putString(ConfigStore.FILE, ConfigStore.KEY_CONFIG_URL, url);
        PrefsUtil.putString(ConfigStore.FILE, ConfigStore.KEY_SERVER_URL, url);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void perEventConfigReplyThrottlesTheNextRequestOnlyWhenAccepted() {
        String event = "event-" + System.nanoTime();
        assertTrue(ConfigManager.canRequest(event));

        ConfigManager.parseResponse("{\"\":1}", new ArrayList<>(Collections.singletonList(event)));
        assertTrue(ConfigManager.canRequest(event));

        // code 0 with an empty config list: the event is stored with defaults and not asked again for 30 min
        ConfigManager.parseResponse("{\"\":{\"\":[]}}", new ArrayList<>(Collections.singletonList(event)));
        assertFalse(ConfigManager.canRequest(event));
    }

    @Test
    public void uploadReplyWithNewerConfigSchedulesOneRequestAndDefaultIntervalsHold() throws Exception {
        assertEquals(1000, TrackConfig.getIntervalMillis(0));
        assertEquals(15000, TrackConfig.getIntervalMillis(1));
        assertEquals(15 * 60 * 1000, TrackConfig.getIntervalMillis(2));

        String appId = String.valueOf(1000 + (System.nanoTime() & 0xffff));
        JSONObject reply = new JSONObject("{\"\":[{\"\":" + appId + "}]}");
        ConfigManager.submitObjectTask(reply);
        Map<?, ?> status = ConfigManager.getStatusMap();
        waitFor(() -> Boolean.TRUE.equals(status.get(appId)));
        assertTrue(ConfigManager.getHandler().hasMessages(0));

        // within 30 min the handler asks for the app's config, then clears its in-progress mark
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        waitFor(() -> Boolean.FALSE.equals(status.get(appId)));
        assertEquals(0, requests.get()); // the HTTP method name is hidden: nothing leaves
    }

    @Test
    public void uploadKeysStayAbsentSoTheUploadIdentityGateHolds() {
        String[] values = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getValues();
        assertEquals("", values[0]);
        assertEquals("", values[1]);
        assertFalse(TrackConfig.hasValidIdentity());
        assertEquals(0, requests.get());
    }

    @Test
    public void refreshDropsTheDeletedEntry() throws Exception {
        ConfigManager3 manager = ConfigManager3.getInstance();
        EventRecord record = new EventRecord();
        record.name = "deleted-event";
        Field cache = ConfigManager3.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        ((Map<String, EventRecord>) cache.get(manager)).put(record.name, record);
        assertSame(record, manager.getEntry(record.name));

        manager.refresh(record.name);
        assertNull(manager.getEntry(record.name));
    }

    @Test
    @Config(shadows = OneConfigRow.class)
    public void storedEntryCarriesItsSampleRate() throws Exception {
        // the config store's database under its hidden name can't be opened: hand it an open one
        ConfigManager3 manager = ConfigManager3.getInstance();
        Field helper = ConfigManager3.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        Object saved = helper.get(manager);
        helper.set(manager, new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return SQLiteDatabase.create(null);
            }
        });
        try {
            assertEquals(30, manager.getExpireTime("rated-event", "item"));
        } finally {
            helper.set(manager, saved);
        }
    }

    /** Answers the config store's (hidden) query with one row: id, name, time, extras with a rate of 30, content. */
    @Implements(SQLiteDatabase.class)
    public static class OneConfigRow {
        @Implementation
        protected Cursor rawQuery(String sql, String[] args) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name", "time", "extras", "content"});
            cursor.addRow(new Object[]{1, args[0], 0L, "{\"\":30}", ""});
            return cursor;
        }
    }
}
