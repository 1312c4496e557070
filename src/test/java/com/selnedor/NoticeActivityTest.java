/*
 * Checks that the notice activity shows the text from its launch intent in a window anchored to
 * the top. The window lets outside touches through and reports them, and the activity sets a
 * preference flag. It finishes on an outside touch or when its close view is clicked. The click
 * path uses a second, fresh launch.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.yx.xckp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Runs the activity through create, start and resume with the notice text as an extra, so the
     * view lookups in the test find laid-out content.
     */
    private NoticeActivity launch() {
        // The extra's key and the flag's file and key are hidden strings, which read "" here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("", "维护通知");
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void noticeBarShowsMessageAndClosesOnOutsideTouch() {
        NoticeActivity activity = launch();
        assertEquals("维护通知", ((TextView) activity.findViewById(R.id.vlm)).getText().toString());
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertEquals(Gravity.TOP, attributes.gravity);
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Masking keeps any other window flags the activity sets out of the check, and both bits
        // must be present for the values to match.
        assertEquals(flags, attributes.flags & flags);
        assertTrue(activity.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("", false));

        // A DOWN at (10, 10) is an ordinary touch and must not close the bar; only ACTION_OUTSIDE,
        // which Android sends because of the watch-outside flag, does.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        activity.onTouchEvent(inside);
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 10, 10, 0));
        assertTrue(activity.isFinishing());

        // A new instance is needed because the first one is already finishing.
        NoticeActivity other = launch();
        other.findViewById(R.id.srr).performClick();
        assertTrue(other.isFinishing());
    }
}
