/*
 * Checks module startup under Robolectric. The registry must return the app's module service, and
 * the loader must already be initialised by the launch. Loading requests must get their callbacks.
 * A loader built by hand must create each listed module, skip a listed class that is not a module,
 * and tell its listener after five seconds of main-looper time, or at once when nothing is listed.
 * The module name list and the initialised list are static and shared by all tests, so tearDown
 * empties both after each one.
 */
package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.spi.Overseer;
import app.root.core.common.module.api.ModuleService;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    /**
     * Holds the contexts passed to CountingModule.init, in call order. It is static so the test
     * can see what instances created by the loader received.
     */
    static final List<Context> initialised = new ArrayList<>();

    public static class CountingModule extends ModuleBase {
        @Override
        public boolean init(Context context) {
            initialised.add(context);
            return true;
        }
    }

    @After
    public void tearDown() {
        ModuleLoader.moduleClassNames.clear();
        initialised.clear();
    }

    @Test
    public void launchStartsTheModuleServiceFoundInTheRegistry() {
        ModuleService service = Overseer.INSTANCE.get(ModuleService.class);
        assertTrue(service instanceof AppServiceImpl);
        // The test itself never calls init, so a true flag shows the application's startup already
        // ran the singleton loader.
        assertTrue(ModuleLoader.getInstance().initialized);
    }

    @Test
    public void requestsMadeAfterTheLaunchLoadAreAnswered() {
        ModuleService service = Overseer.INSTANCE.get(ModuleService.class);
        int[] told = {0};
        service.startLoading(() -> told[0]++);
        // The callback comes through the main looper, so the looper is drained after each request.
        // A count of 2 shows that a request made after the first load finished is still answered.
        shadowOf(Looper.getMainLooper()).idle();
        service.startLoading(() -> told[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told[0]);
    }

    @Test
    public void loadsModulesThenTellsTheListenerFiveSecondsLater() {
        ModuleLoader.moduleClassNames.add(CountingModule.class.getName());
        // String is not a ModuleBase, so the loader must skip it, and modules.size() stays 1.
        ModuleLoader.moduleClassNames.add(String.class.getName());
        ModuleLoader loader = new ModuleLoader();
        int[] told = {0};
        loader.setListener(() -> told[0]++);

        loader.init();
        // The second init must not load again: initialised holds a single entry afterwards.
        loader.init();

        assertEquals(1, loader.modules.size());
        assertEquals(1, initialised.size());
        assertSame(RuntimeEnvironment.getApplication(), initialised.get(0));
        // After 4999 ms the listener has not been told; one more millisecond reaches the 5000 ms
        // delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(0, told[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, told[0]);
    }

    @Test
    public void withoutModulesTheListenerIsToldAtOnce() {
        ModuleLoader loader = new ModuleLoader();
        int[] told = {0};
        loader.setListener(() -> told[0]++);

        loader.init();
        // The looper is drained before the check, so a call posted without delay also counts as
        // telling at once.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, told[0]);
        assertTrue(loader.modules.isEmpty());
    }
}
