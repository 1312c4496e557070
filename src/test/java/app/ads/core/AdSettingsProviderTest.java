package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.util.Size;

import com.xiaomi.onetrack.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;


/**
 * Device info of the ad layer. The names it asks the system for (permission, services,
 * settings key, the address filter) are hidden strings, so it answers from what those give.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsProviderTest {

    @Test
    public void phoneIdsStayBehindTheirChecksAndScreenSizeComesFromTheWindow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setImei("490154203237518");
        phone.setSubscriberId("460001234567890");
        assertEquals("", AdSettingsProvider.deviceId(app));
        assertEquals("", AdSettingsProvider.subscriberId(app));
        assertEquals("", DeviceUtil.getImei(app));
        assertNull(AdSettingsProvider.localAddress());
        assertEquals("", AdSettingsProvider.macAddress());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Size size = AdSettingsProvider.screenSize(activity);
        assertTrue(size.getWidth() > 0);
        assertEquals(frame.width(), size.getWidth());
        assertEquals(frame.height(), size.getHeight());

        // The banner's size source: an application is no activity, and the window service's name is hidden.
        Size banner = AdSettingsProvider.screenSize(app);
        assertEquals(0, banner.getWidth());
        assertEquals(0, banner.getHeight());
    }
}
