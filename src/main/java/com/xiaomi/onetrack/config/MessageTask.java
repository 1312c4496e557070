package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Asks for the newer config of one app that an upload reply announced
 * (sent by {@link DelayedSender} through the config handler), then clears its
 * in-progress mark.
 */
public class MessageTask implements Runnable {
    private final ConfigManager.ConfigHandler handler;
    private final String appId;

    public MessageTask(ConfigManager.ConfigHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            ArrayList<String> items = new ArrayList<>();
            items.add(appId);
            ConfigManager.upload(items);
        } finally {
            ConfigManager.getStatusMap().put(appId, Boolean.FALSE);
        }
    }
}
