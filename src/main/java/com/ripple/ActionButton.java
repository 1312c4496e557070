/*
 * Wraps one clickable, centred TextView with white text that fills the frame. The colour setters
 * rebuild that inner view's background as a ripple over the button colour. Both colours start
 * transparent, so nothing shows until a setter is called.
 */
package com.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The call-to-action button of a native ad: a text on the button colour that ripples when touched. */
public class ActionButton extends FrameLayout {
    private final TextView buttonView;
    private int buttonColor = Color.TRANSPARENT;
    private int ripplesColor = Color.TRANSPARENT;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        // The inner view takes the touches, so click listeners belong on getButtonView(), not on
        // the frame.
        buttonView.setClickable(true);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        updateBackground();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        updateBackground();
    }

    private void updateBackground() {
        // A new drawable is built on each setter call. The null mask makes the ripple follow the
        // content layer's bounds.
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor),
                new ColorDrawable(buttonColor), null));
    }
}
