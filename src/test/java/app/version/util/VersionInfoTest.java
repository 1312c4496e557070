package app.version.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store names VersionInfo saves under are hidden strings (they read ""),
 * so only the first start can be told here.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {

    @Test
    public void firstStartIsAChange() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(VersionInfo.isVersionChanged(app));
    }
}
