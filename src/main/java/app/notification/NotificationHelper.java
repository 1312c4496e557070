package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yx.xckp.mi.R;

import java.util.Arrays;

/**
 * The notifications of the downloads, one per key (the file's address): its
 * number is {@link #hashBytes(byte[])} of the key, the number the download
 * manager also gives the task.
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId(),
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int hashBytes(byte[] bytes) {
        return Arrays.hashCode(bytes);
    }

    /** Shows the progress (0-100) of the download of key under title. */
    public void showProgress(String key, String title, int percent) {
        notify(key, builder(title).setOngoing(true).setProgress(100, percent, false));
    }

    /** Shows that the download of key ended: done, or failed. */
    public void showResult(String key, String title, boolean done) {
        notify(key, builder(title).setAutoCancel(true).setContentText(context.getString(
                done ? R.string.download_done : R.string.download_failed)));
    }

    public void cancelByKey(String key) {
        manager.cancel(hashBytes(key.getBytes()));
    }

    private NotificationCompat.Builder builder(String title) {
        return new NotificationCompat.Builder(context, channelId())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title);
    }

    private void notify(String key, NotificationCompat.Builder builder) {
        manager.notify(hashBytes(key.getBytes()), builder.build());
    }

    private String channelId() {
        return context.getPackageName() + ".download";
    }
}
