package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down in steps: {@link #start(long)} shows the number of steps left and
 * takes one off each {@code time length / steps} until none is left.
 */
public class CountdownView extends TextView {
    private long timeLength;
    private long remaining;
    private long stepMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            setText(String.valueOf(remaining));
            if (remaining > 0) {
                postDelayed(this, stepMillis);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The whole countdown, in milliseconds. */
    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void start(long steps) {
        removeCallbacks(tick);
        remaining = steps;
        setText(String.valueOf(remaining));
        if (steps <= 0) {
            return;
        }
        stepMillis = timeLength / steps;
        postDelayed(tick, stepMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
