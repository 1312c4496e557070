package com.xiaomi.onetrack.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.scheduler.EventScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import testsupport.CountingServer;

/**
 * Batch upload and tracking-URL pings, with the upload address set to a
 * server on this machine. The hidden strings read "" here: no upload keys
 * can be made (cipher names), the connectivity service is not found (so the
 * device counts as offline) and the HTTP method name is empty, so no request
 * leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingUploadTest {

    @Rule
    public final CountingServer server = new CountingServer();

    private static void drain(Handler handler) throws Exception {
        FutureTask<Void> probe = new FutureTask<>(() -> null);
        handler.post(probe);
        probe.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void batchUploadStaysBehindTheIdentityGate() throws Exception {
        UploadManager manager = UploadManager.getInstance();
        Field field = UploadManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        TaskScheduler scheduler = (TaskScheduler) field.get(manager);

        manager.sendUpload(0, true);
        drain(scheduler);
        assertFalse(TrackConfig.hasValidIdentity());
        assertFalse(scheduler.hasMessages(1000)); // stopped at the gate: no failed upload to retry
        assertTrue(manager.uploadPendingTasks(0)); // nothing stored to send
        assertEquals(0, server.requests.get());
    }

    @Test
    public void trackingUrlRetriesAreSpacedAndStopAfterFour() throws Exception {
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(store.isDue(now, now, 0));
        assertFalse(store.isDue(now, now - 500, 1));
        assertTrue(store.isDue(now, now - 1000, 1));
        assertFalse(store.isDue(now, now - 10_000, 2));
        assertTrue(store.isDue(now, now - 15_000, 2));
        assertTrue(store.isDue(now, now - 15 * 60_000, 3));
        assertFalse(store.isDue(now, now - 24 * 3_600_000L, 4));

        EventScheduler scheduler = EventScheduler.getInstance();
        scheduler.trigger();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        drain(EventScheduler.getHandler(scheduler));
        assertFalse(EventScheduler.getHandler(scheduler).hasMessages(0));
        assertEquals(0, server.requests.get());
    }
}
