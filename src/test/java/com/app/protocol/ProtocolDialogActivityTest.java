/*
 * Robolectric tests of the consent screen. Each test passes remote settings through AppHolder as
 * XML and installs a PermissionHelper callback that records each answer. It then builds the
 * activity, clicks its views and checks four things: the recorded answers, the agreement_shown
 * preference, the tracking database and whether the activity finishes. JUnit makes a new test
 * object for each test method, so the answers list starts empty every time. The shared singletons
 * are cleared after each test.
 */
package com.app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yx.xckp.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionHelper;
import app.report.AppHolder;
import app.settings.remote.XmlDomReader;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {

    /**
     * The Robolectric application. The code under test uses the same instance, so its preferences
     * and database path are the ones read here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Answers in the order the callback received them. Tests compare its toString, e.g.
     * "[declined, agreed, agreed]" after three launches.
     */
    private final List<String> answers = new ArrayList<>();

    /** Starts the consent screen with these remote settings, the game's callback handed in. */
    private ProtocolDialogActivity launch(String settings) {
        // The settings fragment is wrapped in a config root so it parses as one document; an empty
        // string gives an empty config.
        AppHolder.getInstance().setXmlReader(XmlDomReader.parse("<config>" + settings + "</config>"));
        // The callback is set before the activity is built because an already agreed start answers
        // during setup(), as the third launch in the remembering test shows.
        PermissionHelper.getInstance(app).callback = new PermissionHelper.Callback() {
            @Override
            public void size() {
                answers.add("agreed");
            }

            @Override
            public void identifier() {
                answers.add("declined");
            }
        };
        // setup() runs create, start and resume, so views exist and any decision to finish at once
        // has happened before this returns.
        return Robolectric.buildActivity(ProtocolDialogActivity.class).setup().get();
    }

    @After
    public void noSettings() {
        // AppHolder and PermissionHelper are singletons. Without this reset, one test's settings
        // and callback would carry into the next.
        AppHolder.getInstance().setXmlReader(null);
        PermissionHelper.getInstance(app).callback = null;
    }

    /** The consent screen's reports in the tracking store: their names are hidden strings, which read "" here. */
    private long reports() {
        String path = app.getDatabasePath("tracking_events.db").getPath();
        // Opened read-only so counting cannot change the store the screen writes to.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Tests only compare counts before and after an action, so rows left by earlier steps
            // do not affect the result.
            return DatabaseUtils.queryNumEntries(db, "events", "name = ?", new String[]{""});
        } finally {
            db.close();
        }
    }

    private boolean shown() {
        // The flag defaults to false when it was never written, which is the state after a
        // decline.
        return app.getSharedPreferences("permission", Context.MODE_PRIVATE).getBoolean("agreement_shown", false);
    }

    @Test
    public void agreeMarksShownAndHandsOn() {
        // Back is consumed (true) and the activity keeps running, so the back key cannot dismiss
        // the consent screen.
        ProtocolDialogActivity activity = launch("<agreement_url_0>https://example.org/agreement</agreement_url_0>");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The baseline is taken after launch, so only the link click and the agree click are
        // counted: opened + 2.
        long opened = reports();
        TextView agreement = activity.findViewById(R.id.in8);
        // The agreement text carries exactly two clickable spans. The first opens the
        // agreement_url_0 address as an ACTION_VIEW intent.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/agreement", page.getDataString());

        // Clicking qp0 adds two report rows, sets the flag, fires the agreed branch of the
        // callback and finishes the screen.
        activity.findViewById(R.id.qp0).performClick();
        assertEquals(opened + 2, reports());
        assertTrue(shown());
        assertEquals("[agreed]", answers.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAgreementIsRememberedAtTheNextStartADeclineIsNot() {
        // Agreement code 1: close declines at once.
        launch("<agreement_code>1</agreement_code>").findViewById(R.id.oin).performClick();
        // The decline from the first launch was not stored, so an empty-settings start asks again
        // and stays open; it is agreed here.
        ProtocolDialogActivity asked = launch("");
        assertFalse(asked.isFinishing());
        asked.findViewById(R.id.qp0).performClick();

        // The stored agreement makes this start finish during setup without building qp0, yet the
        // callback still answers agreed.
        ProtocolDialogActivity again = launch("");
        assertTrue(again.isFinishing());
        assertEquals(null, again.findViewById(R.id.qp0));
        assertEquals("[declined, agreed, agreed]", answers.toString());
    }

    @Test
    public void closeAsksAgainThenDeclineQuits() {
        // No agreement code set: it counts as 6, which asks again and quits on a second no.
        ProtocolDialogActivity activity = launch("");
        // With the default code, closing shows a dialog instead of declining, and b7m is made
        // INVISIBLE while it shows.
        activity.findViewById(R.id.oin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.b7m).getVisibility());
        // The dialog's negative button declines for good: no flag is set, one declined answer is
        // recorded, and the screen finishes.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(shown());
        assertEquals("[declined]", answers.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ageIconShowsItsTipAndCodeOneQuitsAtOnce() {
        // age_mode 2 shows the i1y icon and hides h6u; tapping the icon opens an AlertDialog whose
        // message is R.string.age_tip_2.
        ProtocolDialogActivity activity = launch("<age_mode>2</age_mode><agreement_code>1</agreement_code>");
        View icon = activity.findViewById(R.id.i1y);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.h6u).getVisibility());
        icon.performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.age_tip_2), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());

        // With agreement code 1, close declines with no dialog in between.
        activity.findViewById(R.id.oin).performClick();
        assertEquals("[declined]", answers.toString());
        assertTrue(activity.isFinishing());
    }
}
