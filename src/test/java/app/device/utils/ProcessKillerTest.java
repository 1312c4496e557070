package app.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Arrays;

import app.report.AppHolder;
import app.settings.remote.XmlDomReader;

/** The kill switch: the remote XML config says whether the app runs, exitApp ends it. */
@RunWith(RobolectricTestRunner.class)
public class ProcessKillerTest {

    /** Thrown instead of letting System.exit end the test JVM. */
    static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    private SecurityManager before;
    private final int otherPid = Process.myPid() + 1;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // The service name is a hidden string and reads "" here: the test answers it with the ActivityManager.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", am);
        shadowOf(am).setProcesses(Arrays.asList(process(Process.myPid()), process(otherPid)));
        ShadowProcess.clearKilledProcesses();
        before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
    }

    @After
    public void tearDown() {
        System.setSecurityManager(before);
        AppHolder.getInstance().setXmlReader(null);
    }

    private static ActivityManager.RunningAppProcessInfo process(int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = pid;
        info.processName = "p" + pid;
        return info;
    }

    private static void exitTrapped(Activity activity) {
        try {
            ProcessKiller.exitApp(activity);
            fail("exitApp returned");
        } catch (ExitTrapped e) {
            assertEquals(0, e.status);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void remoteConfigSwitchesOffAndTheAppEnds() {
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

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        exitTrapped(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(otherPid));
    }

    @Test
    public void exitWithoutAnActivityStillEndsTheApp() {
        exitTrapped(null);
        assertTrue(ShadowProcess.wasKilled(otherPid));
        assertNull(AppHolder.getInstance().getXmlReader());
    }
}
