/*
 * Lazily starts its own HandlerThread, separate from the one in AsyncHandler, and posts runnables
 * to it in order. It logs the calling thread's id on each post and on the first creation.
 */
package com.xiaomi.onetrack.db;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class WorkerHandler {
    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 4);
    private static final String tag = EmptyHolder.decode(new byte[]{}, 35);

    /**
     * Being public lets callers start the thread before the first post; repeat calls do nothing
     * once handler is set.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    // This runs only for the first caller that creates the thread, so it records
                    // which thread did the creation.
                    Log.d(StringDecoder2.decode(new byte[]{}, 15), EmptyHolder.decode(new byte[]{}, 254) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // Logged on every post, before the handler is ensured.
        Log.d(StringDecoder2.decode(new byte[]{}, 113), EmptyHolder.decode(new byte[]{}, 183) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
