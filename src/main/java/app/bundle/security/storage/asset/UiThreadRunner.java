/*
 * Runs the action at once on the main looper's thread, otherwise hands it to MainThreadPoster.
 */
package app.bundle.security.storage.asset;

import android.os.Looper;

public class UiThreadRunner {
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
            return;
        }
        MainThreadPoster.post(action);
    }
}
