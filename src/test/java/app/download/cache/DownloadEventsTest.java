/*
 * Registers per-task listeners on the DownloadManager singleton, posts DownloadEvent objects on
 * the default EventBus, and idles the main looper to deliver them. Each test uses its own task id
 * (41, 43), so a listener on the shared manager only sees events for its task.
 */
package app.download.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The events a download job posts on the EventBus from its worker thread reach,
 * on the main thread, the listener registered for that task only.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEventsTest {

    @Test
    public void eventsReachTheListenerOfTheirTask() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        List<DownloadEvent> seen = new ArrayList<>();
        // A one-element array lets the lambda update a flag that stays true only if every call ran
        // on the main looper.
        boolean[] onMain = {true};
        manager.registerListener(41L, event -> {
            onMain[0] &= Looper.myLooper() == Looper.getMainLooper();
            seen.add(event);
        });
        DownloadEvent mine = new DownloadEvent(41L, 100, "/data/file.apk");
        Thread worker = new Thread(() -> {
            // The event for task 42 goes first and must be filtered out. Only mine, for task 41,
            // reaches the listener, and it arrives as the same object.
            EventBus.getDefault().post(new DownloadEvent(42L, 50, DownloadWorker.STATE_PROGRESS, 5L));
            EventBus.getDefault().post(mine);
        });
        worker.start();
        worker.join();
        // Delivery is posted to the main looper, so nothing arrives until the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
        assertSame(mine, seen.get(0));
        assertTrue(onMain[0]);
    }

    @Test
    public void aFailureWithItsCauseInWordsKeepsItsLabel() {
        List<DownloadEvent> seen = new ArrayList<>();
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).registerListener(43L, seen::add);
        // Built with a message string, the failure still reports STATE_FAILED from getState.
        EventBus.getDefault().post(new DownloadEvent(43L, 0, DownloadWorker.STATE_FAILED, "disk full"));
        ShadowLooper.idleMainLooper();
        assertEquals(DownloadWorker.STATE_FAILED, seen.get(0).getState());
    }
}
