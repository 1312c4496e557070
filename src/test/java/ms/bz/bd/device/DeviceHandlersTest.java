/*
 * Asks Dispatcher.dispatch for values by handler id after setting the package manager's installer,
 * version code and version name through Robolectric shadows. Each answer is compared with what was
 * set; the debuggable flag is read again after it changes on the ApplicationInfo, and the counter
 * is read twice to see it go up by one.
 */
package ms.bz.bd.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceHandlersTest {

    /**
     * Every question passes the same 0L, "line" and null, so only the id changes the answer.
     */
    private static Object ask(int id) throws Throwable {
        return Dispatcher.dispatch(id, 0L, "line", null);
    }

    @Test
    public void handlersRegisteredAtLaunchAnswerById() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        shadowOf(app.getPackageManager()).setInstallSourceInfo(pkg, "com.example.store", "com.example.store");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.versionCode = 7;
        info.versionName = "1.2";

        assertEquals("com.example.store", ask(Dispatcher.INSTALLER));
        assertEquals(pkg, ask(Dispatcher.PACKAGE_NAME));
        assertEquals("7", ask(Dispatcher.VERSION_CODE));
        assertEquals("1.2", ask(Dispatcher.VERSION_NAME));
        assertEquals(Boolean.FALSE, ask(Dispatcher.DEBUGGABLE));
        // The handler reads the flag on each call, so setting it on the live ApplicationInfo
        // changes the next answer to true.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(Boolean.TRUE, ask(Dispatcher.DEBUGGABLE));

        // The counter answers a decimal string that goes up by one per call; with 5 the next
        // answer is "6".
        int count = Integer.parseInt((String) ask(Dispatcher.COUNTER));
        assertEquals(String.valueOf(count + 1), ask(Dispatcher.COUNTER));
        // The reflected class (hidden name) is absent, so the value is 0.
        assertEquals("0", ask(Dispatcher.REFLECTIVE_VALUE));
        assertNull(ask(Dispatcher.LOG));
        assertNull(ask(Dispatcher.CONFIG));
        // Id 0 answers null.
        assertNull(ask(0));
    }
}
