package app.bundle.security.storage.ui;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message on screen (a toast). */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
