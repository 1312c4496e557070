/*
 * Shrinks a TextView's text size so the text fits in the width left after a margin, keeping the
 * size between a minimum and a maximum. The limits and margin come from layout attributes or dp
 * defaults when the view is built. onMeasure stores the usable width, and each onDraw measures the
 * current text, scales the size to that width, clamps it and sets it before drawing.
 */
package app.ui.textfit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yx.xckp.mi.R;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;
import app.ui.textfit.TextHelper;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * These starting values are replaced by readAttributes, which every constructor runs.
     */
    private float minTextSize = 4f, maxTextSize = 10f;
    private float margin = 6f;
    /**
     * Measured width minus margin, set by onMeasure; it stays 0 until the first measure pass.
     */
    private int availableWidth;

    /**
     * Default class constructor matching TextView call
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        // readAttributes runs once per constructor in the chain, but each run first resets the dp
        // defaults, so the final values are the same.
        readAttributes(context, null);
    }

    /**
     * Default class constructor matching TextView call
     */
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * Default class constructor matching TextView call
     */
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Read xml attrs
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        minTextSize = TextHelper.dpToPx(context, 8f);
        maxTextSize = TextHelper.dpToPx(context, 14f);
        margin = TextHelper.dpToPx(context, 6f);

        if (attrs != null) {
            // The indexes read below are positions in this array, not attribute ids.
            TypedArray attrsArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.hh1, R.attr.u5d, R.attr.y83});

            minTextSize = attrsArray.getDimension(2, minTextSize);
            maxTextSize = attrsArray.getDimension(1, maxTextSize);
            margin = attrsArray.getDimension(0, margin);

            // Returns the TypedArray for reuse; it must not be read after this.
            attrsArray.recycle();
        }
    }

    /**
     * Uses a Paint object to determine the width of string.
     *
     * @param paint The Paint object that has the configurations set.
     * @param str   String to calculate the width of.
     * @return The width of the str text.
     */
    public int measureTextWidth(Paint paint, String str) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int iRet = 0;
        int len = str.length();
        float[] widths = new float[len];
        paint.getTextWidths(str, widths);
        for (int j = 0; j < len; j++) {
            // Each glyph width is rounded up before summing, so widths 3.2 and 4.1 give 4 + 5 = 9.
            iRet += (int) Math.ceil(widths[j]);
        }
        return iRet;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        Paint myPaint = getPaint();
        float textWidth = measureTextWidth(myPaint, getText().toString());
        // Scale the size down so the text fits the available width, then clamp it to the limits
        if (textWidth > availableWidth) {
            float diff = textWidth / textSize;
            // If margin exceeds the measured width, availableWidth is negative and this gives a
            // negative size, which the minimum clamp below replaces.
            textSize = availableWidth / diff;
        }
        if (textSize < minTextSize) textSize = minTextSize;
        // The maximum is checked last, so it wins when the minimum is larger.
        if (textSize > maxTextSize) textSize = maxTextSize;

        Logger.log(StringDecryptor.decrypt(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 70) + textSize);

        Logger.log(StringDecryptor.decrypt(new byte[]{}, 211), StringDecryptor.decrypt(new byte[]{}, 170) + maxTextSize);

        // Size is in pixels because the limits were converted from dp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);

        // The margin is subtracted once from the full spec size and truncated to an int.
        availableWidth = (int) (widthMeasure - margin);
    }

    /**
     * None of these setters trigger a redraw; a new margin only applies after the next onMeasure.
     */
    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
