/*
 * Runs posted tasks on one lazily started background thread that all callers share, in the order
 * the tasks are posted.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HandlerExecutor {

    private static final String tag = StringDecoder.decode(new byte[]{}, 174);

    private static Handler handler;
    private static String threadName = StringDecryptor.decrypt(new byte[]{}, 151);
    // 初始化线程和 handler（首次使用时调用）
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (HandlerExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    // 提交任务到指定线程
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

}
