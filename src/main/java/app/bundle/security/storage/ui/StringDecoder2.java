package app.bundle.security.storage.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message on screen (a toast); not a string decoder despite its name.
 */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static void identifier(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
