package com.xiaomi.onetrack.util;

/**
 * Time stamps of the events the tracking builds.
 */
public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
