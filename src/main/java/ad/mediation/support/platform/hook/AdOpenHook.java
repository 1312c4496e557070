package ad.mediation.support.platform.hook;

/** Told when a full-screen ad was opened: keeps how many and when the last one was. */
public final class AdOpenHook {

    public static int openCount;
    public static long lastOpenTime;

    private AdOpenHook() {
    }

    public static synchronized void onOpened() {
        openCount++;
        lastOpenTime = System.currentTimeMillis();
    }
}
