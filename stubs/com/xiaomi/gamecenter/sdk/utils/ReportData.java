package com.xiaomi.gamecenter.sdk.utils;

/**
 * Stand-in (game-center statistics, not served): counts the report sessions started,
 * where a test can read it.
 */
public final class ReportData {
    private static int started;

    private ReportData() {
    }

    public static synchronized void startEvent() {
        started++;
    }

    public static synchronized int getStartedCount() {
        return started;
    }
}
