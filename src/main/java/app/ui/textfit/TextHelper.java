/*
 * Helpers for showing text as stacked line views inside a LinearLayout and for converting between
 * dp and pixels. displayText normalises the text, splits it into parts when it holds a separator,
 * and passes each part to addTextLine, which builds a styled view with createTextView and appends
 * it.
 */
package app.ui.textfit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.JustifiedTextView;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;

public class TextHelper {
    public static void displayText(String text, View view) {
        if (view == null) {
            return;
        }
        // Null text is treated as empty, so an empty line view is still added.
        String newString = text == null ? "" : text;
        if (!TextUtils.isEmpty(text) && text.contains(StringDecryptor.decrypt(new byte[]{}, 230))) {

            newString = text.replace(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt(new byte[]{}, 41));
        }

        if (!newString.contains(StringDecoder.decode(new byte[]{(byte) 0x92}, 152))) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 146));
            addTextLine(newString, view);
            return;
        }
        // Each part of the split text gets its own line view
        String[] lines = newString.split(StringDecoder.decode(new byte[]{}, 135));
        // An input made only of separators yields an empty array, so it falls through to adding
        // the whole string as one line.
        if (lines != null && lines.length > 0) {
            for (String s : lines) {
                addTextLine(s, view);
            }
            return;
        }

        Logger.log(StringDecryptor.decrypt(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 128));
        addTextLine(newString, view);
    }

    /**
     * create JustifiedTextView
     *
     * @param context context
     * @return TextView
     */
    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView text = new JustifiedTextView(context);
        // Adds 10 dp of extra space between lines with a spacing multiplier of 1.
        text.setLineSpacing(dpToPx(context, 10), 1);
        text.setTextColor(Color.BLACK);
        // With no unit given, this size is in sp.
        text.setTextSize(16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 4 px top margin is raw pixels, not dp.
        params.setMargins(0, 4, 0, 0);
        text.setLayoutParams(params);
        return text;
    }

    /**
     * dp to px
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5, so 39.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px to dp, for a screen density in dpi
     */
    public static int pxToDp(int densityDpi, int px) {
        // 160 dpi is the baseline where 1 dp is 1 px: 42 px at 480 dpi gives 14.
        return (int) (px * 160f / densityDpi + 0.5f);
    }

    public static void addTextLine(String text, View view) {
        // Any other view type is silently ignored, so nothing is shown.
        if (view instanceof LinearLayout) {
            LinearLayout content = (LinearLayout) view;
            TextView textView = createTextView(content.getContext());
            textView.setText(text);
            content.addView(textView);
        }
    }

}
