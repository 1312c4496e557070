/*
 * Runs the root and debug checks on the test host. The file check must find no root, the debug
 * integrity check must pass, and ClassChecker must report available only once a loadable class
 * name is on its list. The shell test runs real commands through ShellRunner and DebugGuard and
 * checks how each one treats output on standard error.
 */
package app.root.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RootChecksTest {

    @Test
    public void checksRunTheirProbesOnTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No su file, path or shell answer on the host (the probes' hidden commands read "").
        assertFalse(RootFileChecker.INSTANCE.detectRoot());
        // The debug probe runs; its hidden command and hidden expected answer both read "" here.
        assertTrue(DebugGuard.INSTANCE.checkIntegrity(app));

        // classNames is static and shared, so the finally block clears it whatever the assertions
        // do.
        ClassChecker.classNames.add("no.such.Hook");
        assertFalse(ClassChecker.instance.isAvailable());
        // String always loads, so one resolvable name is enough even while the missing name is
        // still listed.
        ClassChecker.classNames.add(String.class.getName());
        try {
            assertTrue(ClassChecker.instance.isAvailable());
        } finally {
            ClassChecker.classNames.clear();
        }
    }

    @Test
    public void shellProbesRunTheCommandTheyAreGiven() throws Exception {
        // Both calls return the command's standard output, including its trailing newline.
        assertEquals("probe\n", ShellRunner.INSTANCE.runCommandText("echo probe"));
        assertEquals("x\n", DebugGuard.INSTANCE.runCommand("echo x"));

        try {
            // Output on standard error makes runCommandText throw ShellException, with that text,
            // oops and its newline, as the message.
            ShellRunner.INSTANCE.runCommandText("echo oops 1>&2");
            fail();
        } catch (ShellRunner.ShellException e) {
            assertEquals("oops\n", e.getMessage());
        }
        // DebugGuard.runCommand does not throw for the same command; it returns null.
        assertNull(DebugGuard.INSTANCE.runCommand("echo oops 1>&2"));
    }
}
