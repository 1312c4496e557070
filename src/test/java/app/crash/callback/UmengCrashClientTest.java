package app.crash.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.talmetec.facade.AnalyticsManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.EventsServer;

/** A crash log from the crash SDK goes through the analytics service to the own tracking upload. */
@RunWith(RobolectricTestRunner.class)
public class UmengCrashClientTest {

    @Rule
    public final EventsServer server = new EventsServer();

    @After
    public void tearDown() throws Exception {
        Field f = AnalyticsManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(AnalyticsManager.getInstance())).clear();
    }

    @Test
    public void crashLogIsUploadedThroughTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Method register = AnalyticsManager.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsManager.getInstance(), "com.talmetec.AnalyticsAdapter", app);

        new UmengCrashClient().onLogGenerated(new File(app.getFilesDir(), "crash"), "java.lang.IllegalStateException");

        JSONArray batch = server.batches.poll(10, TimeUnit.SECONDS);
        assertNotNull(batch);
        assertEquals(1, batch.length());
    }
}
