package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import testsupport.CountingServer;

/**
 * Remote config of the event tracking: per-event configs and the global
 * config. The hidden strings read "" here, so every
 * JSON key the code names is "" and its database names, SQL, HTTP method and
 * cipher names are empty too.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingConfigTest {

    @Rule
    public final CountingServer server = new CountingServer();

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
        assertTrue(EventConfigManager.canRequest(event));

        EventConfigManager.parseResponse("{\"\":1}", new ArrayList<>(Collections.singletonList(event)));
        assertTrue(EventConfigManager.canRequest(event));

        // code 0 with an empty config list: the event is stored with defaults and not asked again for 30 min
        EventConfigManager.parseResponse("{\"\":{\"\":[]}}", new ArrayList<>(Collections.singletonList(event)));
        assertFalse(EventConfigManager.canRequest(event));
    }

    @Test
    public void uploadReplyWithNewerConfigSchedulesOneRequest() throws Exception {
        String appId = String.valueOf(1000 + (System.nanoTime() & 0xffff));
        JSONObject reply = new JSONObject("{\"\":[{\"\":" + appId + "}]}");
        EventConfigManager.submitVersionCheck(reply);
        Map<?, ?> status = EventConfigManager.getStatusMap();
        waitFor(() -> Boolean.TRUE.equals(status.get(appId)));
        assertTrue(EventConfigManager.getHandler().hasMessages(0));

        // within 30 min the handler asks for the app's config, then clears its in-progress mark
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        waitFor(() -> Boolean.FALSE.equals(status.get(appId)));
        assertEquals(0, server.requests.get()); // the HTTP method name is hidden: nothing leaves
    }

    @Test
    public void refreshDropsTheDeletedEntry() throws Exception {
        EventConfigStore manager = EventConfigStore.getInstance();
        EventConfig record = new EventConfig();
        record.name = "deleted-event";
        Field cache = EventConfigStore.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        ((Map<String, EventConfig>) cache.get(manager)).put(record.name, record);
        assertSame(record, manager.getEntry(record.name));

        manager.refresh(record.name);
        assertNull(manager.getEntry(record.name));
    }
}
