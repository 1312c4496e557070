/*
 * Adds two listeners to the shared message bus, sends one empty message and checks that nothing is
 * heard until the main looper runs, then that the later-added listener heard it first. The finally
 * block clears the listeners so the singleton keeps none of them for other tests.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main-thread message bus: messages reach every listener on the main thread, newest listener first. */
@RunWith(RobolectricTestRunner.class)
public class CacheEventHandlerTest {

    @Test
    public void messagesReachTheListenersNewestFirst() {
        CacheEventHandler bus = CacheEventHandler.getInstance();
        List<String> heard = new ArrayList<>();
        bus.listeners.add(msg -> heard.add("first:" + msg.what));
        bus.listeners.add(msg -> heard.add("second:" + msg.what));
        try {
            bus.sendEmptyMessage(7);
            assertEquals(0, heard.size());
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("second:7", "first:7"), heard);
        } finally {
            bus.listeners.clear();
        }
    }
}
