/*
 * Runs on the main handler and delivers a bitmap decoded by DiskLoadTask to that task's listener
 * under the task's key.
 */
package app.ads.core.image.cache;

import android.graphics.Bitmap;

public class PostBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final DiskLoadTask task;

    public PostBitmapRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
        this.task = diskLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Throwables raised by the listener are caught and printed here, so they do not escape
        // this runnable.
        try {
            DiskLoadTask diskLoadTask = this.task;
            diskLoadTask.listener.onBitmapReady(diskLoadTask.key, this.bitmap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
