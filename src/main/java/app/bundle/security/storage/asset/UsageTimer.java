package app.bundle.security.storage.asset;

import android.os.SystemClock;

/**
 * Time the program has been running, counted from its start
 * ({@link app.report.AppStartup} creates the timer at launch).
 */
public final class UsageTimer {

    private static final UsageTimer INSTANCE = new UsageTimer();

    private final long startRealtime = SystemClock.elapsedRealtime();

    private UsageTimer() {
    }

    public static UsageTimer getInstance() {
        return INSTANCE;
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startRealtime;
    }

    public int getSessionSeconds() {
        return (int) (getElapsedMillis() / 1000L);
    }
}
