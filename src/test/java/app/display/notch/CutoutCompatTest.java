package app.display.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutoutCompatTest {

    @Test
    public void screenWithoutCutoutKeepsTheVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(CutoutCompat.hasCutout(activity));
        assertEquals(CutoutCompat.INSTANCE.getVisibleFrame(activity), CutoutCompat.getSafeInsets(activity));
        // A brand no vendor provider knows gets the plain provider.
        assertSame(EmptyHolder.class, CutoutCompat.INSTANCE.createProvider().getClass());
        assertFalse(CutoutCompat.INSTANCE.createProvider().hasNotch(activity));
    }
}
