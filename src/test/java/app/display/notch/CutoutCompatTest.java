/*
 * Checks CutoutCompat's cutout detection and safe insets. On a plain screen there is no cutout and
 * the safe insets equal the visible frame. On an API 28 device, the cutout found in the view
 * root's window insets is added to the top inset, but only once the decor view is attached.
 */
package app.display.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CutoutCompatTest {

    @Test
    public void screenWithoutCutoutKeepsTheVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(CutoutCompat.hasCutout(activity));
        assertEquals(CutoutCompat.INSTANCE.getVisibleFrame(activity), CutoutCompat.getSafeInsets(activity));
        // A brand no vendor provider knows gets the plain provider.
        assertSame(SafeAreaProvider.class, CutoutCompat.INSTANCE.createProvider().getClass());
        assertFalse(CutoutCompat.INSTANCE.createProvider().hasNotch(activity));
    }

    @Test
    public void platformCutoutIsReadFromApi28AndNotBeforeTheWindowIsAttached() throws Exception {
        // During creation the decor view is not attached yet: it has no root insets.
        assertFalse(CutoutCompat.hasCutout(Robolectric.buildActivity(Activity.class).create().get()));

        // An API 28 device with an 80 px notch on top, of a brand no vendor provider knows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDK_INT is raised to 28 so the platform cutout path is taken. The built insets are
        // placed in the view root's last window insets, where the attached window's insets are
        // read from.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null);
        ReflectionHelpers.setField(activity.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets",
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertTrue(CutoutCompat.hasCutout(activity));
        // An 80 px top cutout moves the safe top down by 80, so a visible frame top of 0 gives 80,
        // and a top of 24 gives 104.
        assertEquals(CutoutCompat.INSTANCE.getVisibleFrame(activity).top + 80, CutoutCompat.getSafeInsets(activity).top);
    }
}
