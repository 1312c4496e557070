package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;

import app.ui.textfit.TextHelper;

/**
 * A dialog of the given style showing the given layout, its window sized in
 * dp (a negative size is a layout constant such as WRAP_CONTENT).
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        getWindow().setLayout(toPx(context, widthDp), toPx(context, heightDp));
    }

    private static int toPx(Context context, float dp) {
        return dp < 0 ? (int) dp : TextHelper.dpToPx(context, dp);
    }
}
