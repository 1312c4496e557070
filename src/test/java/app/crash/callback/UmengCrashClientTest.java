/*
 * Registers the analytics plug-in with HubPlugins, hands UmengCrashClient a crash log, and expects
 * the EventsServer rule to receive one batch holding one event. This shows a crash report
 * travelling from the client through the hub to the tracking upload. The log file is never
 * created, so only the path and the exception type are passed on.
 */
package app.crash.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;


import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import testsupport.EventsServer;
import testsupport.HubPlugins;

/** A crash log from the crash SDK goes through the analytics service to the own tracking upload. */
@RunWith(RobolectricTestRunner.class)
public class UmengCrashClientTest {

    @Rule
    public final EventsServer server = new EventsServer();

    @Rule
    public final HubPlugins plugins = new HubPlugins();

    @Test
    public void crashLogIsUploadedThroughTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the log is generated, so the hub already has the plug-in when the
        // crash arrives.
        plugins.register("com.talmetec.AnalyticsAdapter");

        new UmengCrashClient().onLogGenerated(new File(app.getFilesDir(), "crash"), "java.lang.IllegalStateException");

        // The poll waits up to 10 seconds because the upload runs off the test thread.
        JSONArray batch = server.batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(batch);
        assertEquals(1, batch.length());
    }
}
