package app.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.report.AppHolder;
import app.settings.remote.XmlDomReader;
import testsupport.ExitTrap;

/** The kill switch: the remote XML config says whether the app runs; exitApp would end it. */
@RunWith(RobolectricTestRunner.class)
public class ProcessKillerTest {

    @Rule
    public final ExitTrap exitTrap = new ExitTrap();

    @After
    public void tearDown() {
        AppHolder.getInstance().setXmlReader(null);
    }

    @Test
    public void remoteConfigSwitchesOffAndTheExitStopsAtItsHiddenServiceName() {
        assertEquals(-1, ProcessKiller.readConfigInt("run"));
        AppHolder.getInstance().setXmlReader(XmlDomReader.parse("<config><run>0</run><ads>1</ads><bad>x</bad></config>"));
        assertEquals(0, ProcessKiller.readConfigInt("run"));
        assertFalse(ProcessKiller.isFlagEnabled("run"));
        assertTrue(ProcessKiller.isFlagEnabled("ads"));
        assertTrue(ProcessKiller.isFlagEnabled("bad"));
        assertTrue(ProcessKiller.isFlagEnabled("missing"));
        // The switch's own keys are hidden strings (read "" here), so they are never found: the app stays on.
        assertTrue(ProcessKiller.isAppEnabled());
        assertTrue(ProcessKiller.isServiceEnabled());

        // exitApp asks for the ActivityManager under a hidden service name (""): it gets none and stops there.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(NullPointerException.class, () -> ProcessKiller.exitApp(activity));
        assertFalse(activity.isFinishing()); // an exit would have thrown ExitTrap.Exited instead
    }
}
