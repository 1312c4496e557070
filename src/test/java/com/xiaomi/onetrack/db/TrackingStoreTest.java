/*
 * Tests the event tracking's stores, each built on a static singleton that is reset or reused, and
 * waits for their background work before asserting. resetStatic nulls a private static instance
 * field so the next init builds afresh. registered counts the receivers of one type that
 * Robolectric holds for the application. drain posts a no-op task after the given work and waits
 * for it. This settles the earlier work only if the handler runs posted tasks in order.
 */
package com.xiaomi.onetrack.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.LogUploader;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.TrackingUrl;
import com.xiaomi.onetrack.event2.EventInfo;
import com.xiaomi.onetrack.event2.EventReceiver;
import com.xiaomi.onetrack.event2.ReceiverRegistrar;
import com.xiaomi.onetrack.task.TrackEvent;
import com.xiaomi.onetrack.util.SessionInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The event tracking's stores: recorded events, the tracking-URL queue, the
 * debug log and the receivers. The hidden strings read "" here: every JSON key
 * is "", and the stores' database and file names, SQL and cipher names are
 * empty, so nothing reaches a database or a log file.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingStoreTest {

    /**
     * Clearing the field makes the next init call build a new instance instead of reusing one from
     * an earlier test.
     */
    private static void resetStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static int registered(Application app, Class<? extends BroadcastReceiver> type) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                count++;
            }
        }
        return count;
    }

    private static void drain(Runnable post) throws Exception {
        // Waits up to five seconds; a timeout or an error in the probe fails the test with an
        // exception.
        FutureTask<Void> probe = new FutureTask<>(() -> null);
        post.run();
        AsyncHandler.post(probe);
        probe.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void recordedEventIsBuiltAndHandedToTheStoreWhichRegistersItsReceiverOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetStatic(EventDatabase.class, "instance");
        // Two initialize calls must still register the store's ActionReceiver only once.
        EventDatabase.initialize(app);
        EventDatabase.initialize(app);
        assertEquals(1, registered(app, ActionReceiver.class));

        Configuration config = new Configuration("app", "ad-app", "channel", OneTrack.Mode.APP, "plugin", false);
        // Builds the JSON header for a click event from the configuration and a foreground
        // session, then wraps it in a TrackEvent for the app's own package.
        JSONObject header = EventInfo.buildEvent("click", config, null, new SessionInfo("foreground"), false, false);
        TrackEvent event = new TrackEvent("type", "click", app.getPackageName(), header.toString());
        assertEquals(1, event.getPriority()); // no per-event config: default priority
        assertTrue(event.isValid());
        drain(() -> EventDatabase.getInstance().insertAsync(event)); // the store's thread survives the failed insert
    }

    @Test
    public void failedEncryptionOrDecryptionGivesNull() {
        // the cipher names are hidden, so every encryption and decryption fails here
        assertNull(AesCipher.encryptToBase64("text", "password"));
        // Decryption also returns null rather than throwing.
        assertNull(AesCipher.decryptFromBase64("AAAAAAAAAAAAAAAAAAAAAA==", "0123456789abcdef"));
        assertNull(EventDatabase.decrypt(new byte[16])); // a stored row that can't be read
    }

    @Test
    public void eventBatchQueuesItsTrackingUrlsUnderItsApp() {
        // The list holds one URL and one empty string, and only the URL is queued.
        String content = "{\"\":{\"\":[\"http://127.0.0.1:9/ping?a=1\",\"\"]}}";
        EventBatch batch = new EventBatch("com.example.game", "show", "protocol", content);
        List<TrackingUrl> urls = batch.getUrls();
        assertEquals(1, urls.size());
        TrackingUrl url = urls.get(0);
        // The batch's constructor arguments map onto the URL's fields: the app name becomes the
        // app ID, the fourth argument the category and the event name the app key.
        assertEquals("http://127.0.0.1:9/ping?a=1", url.getUrl());
        assertEquals("com.example.game", url.getAppId());
        assertEquals("protocol", url.getCategory());
        assertEquals("show", url.getAppKey());
        assertTrue(url.isValid());
        assertEquals(0, batch.getPriority()); // no per-event config: flag 0
    }

    @Test
    public void debugLogUploadLeavesTheFilesDirAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file placed in the files dir beforehand must still exist after the upload.
        File kept = new File(app.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        final List<String> uploaded = new ArrayList<>();
        LogUploader uploader = (tag, message) -> uploaded.add(tag + message);

        DebugLogStore.log("tag", "message");
        // the hidden marker name points at the files dir itself, which exists: counted as uploaded already
        DebugLogStore.upload(uploader);
        // Gives any background upload time to run before checking that the uploader was never
        // called.
        Thread.sleep(200);
        assertTrue(uploaded.isEmpty());
        assertTrue(kept.exists());
    }

    @Test
    public void registrarRegistersTheTrackingReceiverOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetStatic(ReceiverRegistrar.class, "instance");
        ReceiverRegistrar.init(app);
        ReceiverRegistrar.init(app);
        // Registration happens off the test thread, so the loop polls for up to five seconds until
        // a receiver shows up, and there must then be exactly one despite the two init calls.
        long end = System.currentTimeMillis() + 5000;
        while (registered(app, EventReceiver.class) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, registered(app, EventReceiver.class));
    }
}
