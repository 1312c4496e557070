package com.xiaomi.onetrack.config;

/**
 * Asks for the config of one event off the caller's thread, if its stored
 * config has expired.
 */
public class UploadTask implements Runnable {
    private final String event;

    public UploadTask(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        ConfigManager.uploadSingle(event);
    }
}
