/*
 * Exercises the debug panel activity, which opens behind an access dialog and keeps its panel
 * invisible until the right code is entered. Once it is open, it saves two text fields and two
 * spinner choices into DeviceInfo and restores them on the next launch, and it looks up a key in
 * the app's XML config. The second test shows that after the stored int is set to 1, launching the
 * panel stops the analytics adapter from passing events to the uploader. The unlock flag in
 * DebugPanelState is static and shared by every launch, so it is reset before each test.
 */
package com.selvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.device.DeviceInfo;
import com.talmetec.AnalyticsAdapter;
import com.yx.xckp.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.tracking.core.device.EventTracker;
import app.bundle.tracking.core.device.EventFilters;
import app.db.Uploader;
import app.holder.state.DebugPanelState;
import app.report.AppHolder;
import app.settings.remote.XmlDomReader;

@RunWith(RobolectricTestRunner.class)
public class DebugCheckActivityTest {

    /**
     * Without this reset the static flag would carry over from an earlier test, and a launch could
     * start already unlocked.
     */
    @Before
    public void locked() {
        DebugPanelState.unlocked = false;
    }

    private DebugCheckActivity launch() {
        return Robolectric.buildActivity(DebugCheckActivity.class).setup().get();
    }

    /** Types {@code code} into the access dialog and confirms it. */
    private static void enter(String code) {
        // Takes the latest dialog Robolectric has on record, which is the access dialog that the
        // most recent launch opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.own)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click posted, so the assertions that
        // follow see its result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void panelOpensWithTodaysCodeAndStoresOverrides() {
        // A wrong code must leave the flag false, keep the panel invisible and show at least one
        // toast.
        DebugCheckActivity refused = launch();
        View panel = refused.findViewById(R.id.rim);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        enter("wrong");
        assertFalse(DebugPanelState.unlocked);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(ShadowToast.shownToastCount() > 0);

        // The code is a hidden prefix and today's date in a hidden pattern: both read "" here.
        DebugCheckActivity activity = launch();
        enter("");
        assertTrue(DebugPanelState.unlocked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rim).getVisibility());

        ((EditText) activity.findViewById(R.id.max)).setText("key-1");
        ((EditText) activity.findViewById(R.id.fd1)).setText("id-9");
        ((Spinner) activity.findViewById(R.id.fkx)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.o81)).setSelection(1);
        // The save click stores both texts unchanged, and the two spinner choices come back from
        // DeviceInfo as the flag "0" and the stored int 1.
        activity.findViewById(R.id.x4l).performClick();
        assertEquals("key-1", DeviceInfo.getDebugText1());
        assertEquals("id-9", DeviceInfo.getDebugText5());
        assertEquals("0", DeviceInfo.getDebugFlag1());
        assertEquals(1, DeviceInfo.getStoredInt());

        // The parsed config has ad_back set to 1, so looking up that key puts "1" in the result
        // view. The reader is cleared afterwards because AppHolder is a shared singleton.
        AppHolder.getInstance().setXmlReader(XmlDomReader.parse("<config><ad_back>1</ad_back></config>"));
        ((EditText) activity.findViewById(R.id.u2l)).setText("ad_back");
        activity.findViewById(R.id.e0m).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.sss)).getText().toString());
        AppHolder.getInstance().setXmlReader(null);

        // Opened again (unlocked): the stored values come back.
        DebugCheckActivity again = launch();
        // These values come from DeviceInfo, not from the earlier activity's views, since this is
        // a new instance.
        assertEquals("key-1", ((EditText) again.findViewById(R.id.max)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.fkx)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.o81)).getSelectedItemPosition());
    }

    @Test
    public void switchOnTurnsTheEventTrackingOff() {
        Application app = RuntimeEnvironment.getApplication();
        // the event passes the tracking's filters (its restricted mode reads a hidden setting)
        PrefsUtil.putString(EventFilters.FILE, EventFilters.KEY_PASSED, "e");
        // Clearing the static tracker makes the adapter's init build a new one instead of reusing
        // one left by an earlier test.
        EventTracker.instance = null;
        AnalyticsAdapter tracking = new AnalyticsAdapter();
        tracking.applicationOnCreate(app);
        tracking.init(app);
        HashMap<String, String> attributes = new HashMap<>();
        tracking.event(app, "e", attributes);
        // While the switch is not set, the event reaches the uploader once.
        assertEquals(1, Uploader.getInstance().count());

        // After storing 1 and launching the panel, the same event no longer reaches the uploader,
        // so its count stays at 1.
        DeviceInfo.storeInt(1);
        launch();
        tracking.event(app, "e", attributes);
        assertEquals(1, Uploader.getInstance().count());
    }
}
