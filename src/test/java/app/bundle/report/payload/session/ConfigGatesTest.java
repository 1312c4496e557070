/*
 * Checks the two session gates against the shared ConfigSyncer singleton. While the flag in the
 * app_store preferences is off, refresh installs the syncer's change listener and callback but
 * does not sync. Once the flag is set, each refresh triggers one sync and leaves both fields null,
 * and ListenerRegistry points at the syncer.
 */
package app.bundle.report.payload.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bundle.security.storage.config.ListenerRegistry;

/** The two session gates: off, they mute the config syncer; on, they ask it to sync. */
@RunWith(RobolectricTestRunner.class)
public class ConfigGatesTest {

    @Test
    public void gatesMuteWhenOffAndSyncWhenOn() {
        ConfigSyncer syncer = ConfigSyncer.getInstance();
        ConfigChangeGate cacheGate = ConfigChangeGate.getInstance();
        AdCallbackGate adGate = AdCallbackGate.getInstance();
        // The count is read first and the later check is relative to it, so the two enabled
        // refreshes must end at exactly this value plus 2.
        int syncs = syncer.syncCount;

        assertFalse(cacheGate.isEnabled());
        cacheGate.refresh();
        assertNotNull(syncer.changeListener);
        adGate.refresh();
        assertNotNull(syncer.callback);
        assertEquals(syncs, syncer.syncCount);

        // Both flags are stored under hidden keys, which read "" here.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_store", Context.MODE_PRIVATE)
                .edit().putBoolean("", true).commit();
        // Both fields are cleared so the null checks below show that the enabled refreshes did not
        // set them again.
        syncer.changeListener = null;
        syncer.callback = null;
        assertTrue(cacheGate.isEnabled() && adGate.isEnabled());
        cacheGate.refresh();
        adGate.refresh();
        assertEquals(syncs + 2, syncer.syncCount);
        assertNull(syncer.changeListener);
        assertNull(syncer.callback);
        assertTrue(ListenerRegistry.adListener == syncer && ListenerRegistry.configManager == syncer);
    }
}
