package app.feed.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.yx.xckp.mi.R;

import java.util.ArrayList;
import java.util.List;

/** The redeem-code dialog over the game's activity: an empty code is refused, a code goes to the listener. */
@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void codeGoesToTheListenerOnlyWhenEntered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The inflater's service name is a hidden string and reads "" here: the test answers it.
        ShadowContextImpl base = Shadow.extract(activity.getBaseContext());
        base.setSystemService("", LayoutInflater.from(activity));
        List<String> codes = new ArrayList<>();
        CdKeyDialog dialog = new CdKeyDialog(activity, android.R.style.Theme_Dialog);
        dialog.setListener(codes::add);
        dialog.show();
        assertTrue(dialog.isShowing());

        EditText input = dialog.findViewById(R.id.px);
        dialog.findViewById(R.id.nup).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(codes.isEmpty());

        input.setText("A1B2C3");
        dialog.findViewById(R.id.nup).performClick();
        assertEquals(1, codes.size());
        assertEquals("A1B2C3", codes.get(0));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.u7g).performClick();
        assertFalse(dialog.isShowing());
    }
}
