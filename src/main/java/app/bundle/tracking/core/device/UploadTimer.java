package app.bundle.tracking.core.device;

import app.bundle.security.storage.asset.MainThreadPoster;
import app.db.Uploader;

/** Sends the stored events every minute while tracking runs. */
public class UploadTimer {

    public static final long PERIOD_MILLIS = 60_000L;

    private static UploadTimer instance;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Uploader.getInstance().flush();
            MainThreadPoster.postDelayed(this, PERIOD_MILLIS);
        }
    };

    public static synchronized UploadTimer getInstance() {
        if (instance == null) instance = new UploadTimer();
        return instance;
    }

    public void init() {
        release();
        MainThreadPoster.postDelayed(tick, PERIOD_MILLIS);
    }

    public void release() {
        MainThreadPoster.getMainHandler().removeCallbacks(tick);
    }
}
