package com.xiaomi.onetrack.config;

/**
 * Refreshes the global config off the caller's thread.
 */
public class RefreshTask implements Runnable {

    @Override
    public void run() {
        GlobalConfigManager.refreshConfig();
    }
}
