package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Asks for the newer config of one app that an upload reply announced
 * (sent by {@link ConfigVersionCheck} through the config handler), then clears its
 * in-progress mark.
 */
public class NewerConfigTask implements Runnable {
    private final EventConfigManager.ConfigHandler handler;
    private final String appId;

    public NewerConfigTask(EventConfigManager.ConfigHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            ArrayList<String> items = new ArrayList<>();
            items.add(appId);
            EventConfigManager.requestConfigs(items);
        } finally {
            EventConfigManager.getStatusMap().put(appId, Boolean.FALSE);
        }
    }
}
