/*
 * Checks how runnables reach the main looper and how the Logger facade writes to logcat.
 * Robolectric keeps posted work queued until the test idles the looper, so the test can see which
 * runnables ran inline and which waited.
 */
package app.bundle.security.storage.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadAndLogTest {

    @Test
    public void postsToTheMainThreadNowOrLater() throws Exception {
        List<String> ran = new ArrayList<>();
        MainThreadPoster.postDelayed(() -> ran.add("delayed"), 100);
        // On the test thread, which is the main thread here, the runnable runs at once. From the
        // worker it is posted instead, so after join only the inline entry is in the list.
        UiThreadRunner.runOnUiThread(() -> ran.add("inline"));
        Thread worker = new Thread(() -> UiThreadRunner.runOnUiThread(() -> ran.add("from worker")));
        worker.start();
        worker.join();
        assertEquals(List.of("inline"), ran);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("inline", "from worker"), ran);
        // idle() runs only work that is already due. The 100 ms delayed post needs the clock
        // advanced by 100 ms before its entry appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("inline", "from worker", "delayed"), ran);
    }

    @Test
    public void facadePrintsThroughTheBackEndToLogcat() {
        Logger.error("ModuleTag", "loaded 3");
        // The second call, with no tag text, must add nothing under ModuleTag, so that tag holds
        // exactly one item, logged at ERROR level.
        Logger.log("", "dropped");

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("ModuleTag");
        assertEquals(1, items.size());
        assertTrue(items.get(0).msg.endsWith("loaded 3"));
        assertEquals(android.util.Log.ERROR, items.get(0).type);
    }
}
