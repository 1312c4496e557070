/*
 * Lazily starts one background HandlerThread and posts runnables to its looper, so they run one at
 * a time on that thread instead of the caller's.
 */
package com.xiaomi.onetrack.db;

import android.os.Handler;
import android.os.HandlerThread;

import app.codec.EmptyHolder;

public class AsyncHandler {
    private static Handler handler;
    private static String threadName = EmptyHolder.decode(new byte[]{}, 235);
    private static final String tag = EmptyHolder.decode(new byte[]{}, 68);

    private static void ensureHandler() {
        if (handler == null) {
            // The second null check inside the lock keeps two racing first callers from starting
            // two threads.
            synchronized (AsyncHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
