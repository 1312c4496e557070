package app.feed.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The redeem-code dialog over the game's activity: it asks for its inflater under a hidden service name and stops there. */
@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void dialogStopsAtItsHiddenInflaterServiceName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CdKeyDialog dialog = new CdKeyDialog(activity, android.R.style.Theme_Dialog);
        dialog.setListener(code -> { });
        // The service name reads "" here: no inflater, so the dialog's views are never built.
        assertThrows(NullPointerException.class, dialog::show);
        assertNull(dialog.inflater);
        assertNull(dialog.cdKeyInput);
        assertFalse(dialog.isShowing());
    }
}
