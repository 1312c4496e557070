package app.version.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The store names VersionInfo uses are hidden strings; here they get two
 * names, one for the saved version code and one for the saved version name,
 * as the calls that write and read them pair up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VersionInfoTest.CodeNames.class, VersionInfoTest.CodeNames2.class},
        instrumentedPackages = {"app.codec"})
public class VersionInfoTest {

    @Implements(app.codec.StringDecoder2.class)
    public static class CodeNames {
        @Implementation
        public static String decode(byte[] bytes, int key) {
            return key == 36 || key == 173 ? "saved-version-code" : key == 23 || key == 183 ? "saved-version-name" : "";
        }
    }

    @Implements(app.codec.StringDecryptor.class)
    public static class CodeNames2 {
        @Implementation
        public static String decrypt(byte[] bytes, int key) {
            return key == 159 ? "saved-version-code" : "";
        }
    }

    @Test
    public void tellsFirstStartSameVersionAndUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(VersionInfo.isVersionChanged(app));

        VersionInfo.saveVersion(app);
        assertFalse(VersionInfo.isVersionChanged(app));

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = VersionInfo.versionName + ".1";
        shadowOf(app.getPackageManager()).installPackage(info);
        VersionInfo.versionCode = -1;
        assertTrue(VersionInfo.isVersionChanged(app));
    }
}
