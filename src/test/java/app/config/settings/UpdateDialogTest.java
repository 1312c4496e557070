/*
 * Exercises the update check that SplashPage.getImagePath().checkUpdate starts from an XML config
 * set on AppHolder. update_type decides between no dialog, an optional dialog and a required one,
 * update_description fills the dialog text, and update_url is the package address. The shared
 * reader is cleared after each test so one test's config does not leak into the next. ExitTrap
 * catches any real exit. Showing the dialog is posted to the main looper, so each check idles it
 * before reading ShadowDialog.
 */
package app.config.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.yx.xckp.mi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.bundle.security.storage.asset.PrefsUtil;
import app.download.cache.DownloadManager;
import app.report.AppHolder;
import app.settings.remote.SplashPage;
import app.settings.remote.XmlDomReader;
import testsupport.ExitTrap;

/** The update prompt the game asks for: it waits for its activity, then shows the update dialog with download and exit (the exit stops at a hidden service name). */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private static final String URL = "http://127.0.0.1:9/game.apk"; // never asked: see optionalUpdate...
    @Rule
    public final ExitTrap exitTrap = new ExitTrap();

    @After
    public void tearDown() {
        AppHolder.getInstance().setXmlReader(null);
    }

    /**
     * The config is built as one string so each test can switch the type. Below, 1 behaves as
     * required, 2 as optional with download and close, and 0 as no update.
     */
    private static void announce(int type) {
        AppHolder.getInstance().setXmlReader(XmlDomReader.parse("<config><update_type>" + type
                + "</update_type><update_description>Fixes</update_description><update_url>" + URL + "</update_url></config>"));
    }

    @Test
    public void requiredUpdateWaitsForItsActivityThenStopsAtTheExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        announce(1);
        // The dialog is meant for game, but other was set up later and is in front, so after
        // idling nothing is shown yet.
        SplashPage.getImagePath().checkUpdate(game.get());
        ShadowLooper.idleMainLooper();
        assertNull("shown while another activity is in front", ShadowDialog.getLatestDialog());

        // Destroying other and resuming game puts game in front. The main looper is then advanced
        // two seconds so that a waiting show can run.
        other.pause().stop().destroy();
        game.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fixes", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Its showing is reported with its type (event and parameter names are hidden and read "").
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("tracking_events.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT body FROM events WHERE name = ?", new String[]{""})) {
            assertTrue(c.moveToLast());
            assertEquals("1", new JSONObject(c.getString(0)).getString(""));
        } finally {
            db.close();
        }
        // A back press does not close the required dialog.
        dialog.onBackPressed();
        assertTrue("the required update can be closed", dialog.isShowing());
        // exitApp asks for the ActivityManager under a hidden service name (""): it gets none and stops there.
        assertThrows(NullPointerException.class, () -> dialog.findViewById(R.id.tv_right_btn).performClick());
        // The click throws before any finish call, so game stays alive.
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void optionalUpdateDownloadsThenInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        announce(0);
        SplashPage.getImagePath().checkUpdate(game);
        ShadowLooper.idleMainLooper();
        // Type 0 means no update, so checkUpdate shows nothing.
        assertNull("a dialog without an update", ShadowDialog.getLatestDialog());

        announce(2);
        SplashPage.getImagePath().checkUpdate(game);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The download reaches DownloadManager, which stops at its hidden file-name separator (issue 7).
        assertThrows(StringIndexOutOfBoundsException.class, () -> dialog.findViewById(R.id.tv_left_btn).performClick());
        // Although the click throws, the download was already registered: DownloadManager holds a
        // resumable flag keyed by the update URL.
        assertTrue(DownloadManager.instance.resumableFlags.containsKey(URL));
        // Here the right button only dismisses the optional dialog, unlike the required dialog's
        // right button, which goes to the exit.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());

        // A package downloaded before (its path kept under its address; the file name is hidden and reads "").
        File apk = new File(app.getCacheDir(), "game.apk");
        new FileOutputStream(apk).close();
        // With a saved path for the URL and the file present, the left button installs instead of
        // downloading. It starts an ACTION_VIEW intent with the package-archive MIME type and a
        // content URI under the package name plus .update, then closes the dialog.
        PrefsUtil.putString("", URL, apk.getPath());
        SplashPage.getImagePath().checkUpdate(game);
        ShadowLooper.idleMainLooper();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_left_btn).performClick();
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.yx.xckp.mi.update", install.getData().getAuthority());
        assertFalse(again.isShowing());
    }
}
