/*
 * Checks that Robolectric boots BootstrapApp. AppHolder must return that application, and the
 * resumed activity as the top activity, with the same object on repeated calls. Once the activity
 * is paused, stopped and destroyed, the top activity must read null.
 */
package app.report;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void bootHandsOutApplicationAndResumedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BootstrapApp);
        assertSame(app, AppHolder.getInstance().getApplication());
        assertSame(app, AppHolder.getInstance().getApplication());

        // setup() takes the activity through create, start and resume, so it is the resumed one
        // when AppHolder is asked.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), AppHolder.getInstance().getTopActivity());
        assertSame(controller.get(), AppHolder.getInstance().getTopActivity());

        controller.pause().stop().destroy();
        assertNull(AppHolder.getInstance().getTopActivity());
    }
}
