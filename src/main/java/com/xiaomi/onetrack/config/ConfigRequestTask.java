package com.xiaomi.onetrack.config;

/**
 * Asks for the config of one event off the caller's thread, if its stored
 * config has expired.
 */
public class ConfigRequestTask implements Runnable {
    private final String event;

    public ConfigRequestTask(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        EventConfigManager.requestConfigIfExpired(event);
    }
}
