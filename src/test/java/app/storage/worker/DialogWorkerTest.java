/*
 * Enqueues DialogWorker through WorkManager while a plain activity is resumed, then polls until a
 * dialog appears. It checks that the work succeeded, that the dialog shows the so4 string in its
 * xfb view, that back does not dismiss it, and that clicking yaf exits with status 0. The ExitTrap
 * rule lets that exit be caught as ExitTrap.Exited, carrying the status.
 */
package app.storage.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.yx.xckp.mi.R;

import testsupport.ExitTrap;

/** The forced exit: the worker, run by the app's WorkManager, shows its dialog over the activity in front; its button ends the app. */
@RunWith(RobolectricTestRunner.class)
public class DialogWorkerTest {

    @Rule
    public final ExitTrap exitTrap = new ExitTrap();

    @Test
    public void dialogOverTheActivityEndsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup(); // the game's activity, in front
        OneTimeWorkRequest request = OneTimeWorkRequest.from(DialogWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        Dialog dialog = null;
        // The worker may finish on another thread, so the loop sleeps 25 ms and drains the main
        // looper, up to 200 times (five seconds in all), until a dialog exists.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no dialog shown", dialog);
        // get() blocks on the WorkInfo future until the state can be read.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.so4), ((TextView) dialog.findViewById(R.id.xfb)).getText().toString());
        // Back would dismiss a cancelable dialog, so a dialog still showing afterwards shows that
        // this one is not cancelable.
        dialog.onBackPressed();
        assertTrue("the dialog can be cancelled", dialog.isShowing());
        try {
            // Reaching fail means the click returned normally instead of exiting.
            dialog.findViewById(R.id.yaf).performClick();
            fail("the button did not end the app");
        } catch (ExitTrap.Exited e) {
            assertEquals(0, e.status);
        }
    }
}
