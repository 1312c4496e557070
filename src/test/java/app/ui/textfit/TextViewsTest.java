/*
 * Checks text views by laying each one out 400 px wide and drawing it onto TextCanvas, which
 * records the strings given to drawText instead of painting them. TextHelper.displayText must add
 * one JustifiedTextView holding the text, or an empty one for null. AutoSizeTextView must keep its
 * size between bounds set through three size attributes. OutlinedTextView must draw its text
 * twice, and JustifiedTextView must keep the first letter of an indented line.
 */
package app.ui.textfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotor.OutlinedTextView;
import com.widget.JustifiedTextView;
import com.yx.xckp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A canvas that writes down the text it is asked to draw. */
    private static class TextCanvas extends Canvas {
        /**
         * Holds the recorded text; the CharSequence overload adds a '|' after each run, so its
         * runs can be told apart and counted.
         */
        final StringBuilder drawn = new StringBuilder();

        TextCanvas() {
            // A real bitmap gives the canvas a 400x400 surface.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.append(text);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            drawn.append(text.subSequence(start, end)).append('|');
        }
    }

    private static TextCanvas draw(TextView view) {
        FrameLayout parent = new FrameLayout(view.getContext());
        // Adding the view to a parent gives it default layout params before it is measured.
        parent.addView(view);
        // Exactly 400 wide and at most 400 high, so the view picks its own height, and layout then
        // uses that measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void textViewsShowTheirText() {
        LinearLayout content = new LinearLayout(context);
        TextHelper.displayText("第一行", content);
        assertEquals(1, content.getChildCount());
        assertEquals("第一行", ((JustifiedTextView) content.getChildAt(0)).getText().toString());

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hh1, "10px")
                .addAttribute(R.attr.u5d, "30px")
                .addAttribute(R.attr.y83, "20px")
                .build();
        AutoSizeTextView fitted = new AutoSizeTextView(context, attrs);
        fitted.setText("ab");
        // 100 px is above what the attributes allow, and after drawing the size reads 30.
        fitted.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        draw(fitted);
        assertEquals(30f, fitted.getTextSize(), 0f);
        fitted.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5);
        // Drawing alone, with no new layout, brings 5 px up to 20 px.
        fitted.draw(new TextCanvas());
        assertEquals(20f, fitted.getTextSize(), 0f);

        OutlinedTextView outlined = new OutlinedTextView(context);
        outlined.setText("abc");
        // Two runs of abc, each closed by '|', show that the text was drawn twice through the
        // CharSequence overload.
        assertEquals("abc|abc|", draw(outlined).drawn.toString());
    }

    @Test
    public void nullTextGivesAnEmptyLine() {
        LinearLayout content = new LinearLayout(context);
        // null still adds a child; the line is empty, not skipped.
        TextHelper.displayText(null, content);
        assertEquals(1, content.getChildCount());
        assertEquals("", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void indentedLineKeepsItsFirstCharacter() {
        JustifiedTextView view = new JustifiedTextView(context);
        // Two leading spaces and then a second line; abcdef must appear unbroken in the recorded
        // text, so no letter after the indent is lost.
        view.setText("  abcdef\nxyz");
        String drawn = draw(view).drawn.toString();
        assertTrue(drawn, drawn.contains("abcdef"));
    }
}
