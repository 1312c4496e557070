/*
 * Builds Handlers bound to the main looper, so that posted work runs on the UI thread.
 */
package app.bundle.security.storage;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
