/*
 * Posts runnables to one shared Handler that HandlerFactory creates once, on first use, when the
 * nested holder class is initialized.
 */
package app.bundle.security.storage.asset;

import android.os.Handler;

import app.bundle.security.storage.HandlerFactory;

public class MainThreadPoster {
    public static class HandlerHolder {
        public static final Handler handler = HandlerFactory.createHandler();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }
}
