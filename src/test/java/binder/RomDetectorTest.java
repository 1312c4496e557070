/*
 * Checks that an empty property key makes RomDetector.getSystemProperty fall back to the
 * lower-cased Build.DISPLAY. It also checks that getRomInfo, once its cache is cleared, reports
 * that value as the version.
 */
package binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void versionWithoutPropertyKeyFallsBackToTheBuildDisplay() {
        String display = Build.DISPLAY.toLowerCase(Locale.ROOT);
        assertFalse(display.isEmpty());

        assertEquals(display, RomDetector.getSystemProperty(""));
        // Clearing the static cache makes getRomInfo build its info again instead of returning an
        // earlier result.
        RomDetector.cachedInfo = null;
        assertEquals(display, RomDetector.getRomInfo().version);
    }
}
