package com.xiaomi.onetrack.db;

/**
 * Writes one debug-log line off the caller's thread.
 */
public class LogWriteTask implements Runnable {
    private final String tag;
    private final String message;

    public LogWriteTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        DebugLogStore.log(tag, message);
    }
}
