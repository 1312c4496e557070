/*
 * Runs one download as a WorkManager job. It reads the task from its input Data, sends one request
 * through the shared OkHttp client, and streams the body into the target file in 8192-byte reads.
 * Progress is reported through EventBus and, when asked, NotificationHelper. A partly written file
 * is resumed with a Range header when the task allows it and the server answers 206; otherwise the
 * file is written from the start. Failures go back to WorkManager as retries until the run count
 * reaches the task's retry limit.
 */
package app.download.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.notification.NotificationHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The job {@link DownloadManager#startTask} enqueues: fetches the task's address
 * into its target file and posts its {@link DownloadEvent}s on the EventBus:
 * progress (state {@link #STATE_PROGRESS}, progress = percent, cause = bytes written),
 * failure ({@link #STATE_FAILED}, cause = HTTP status or -1) and the end (state 0,
 * progress 100, path = the file written).
 */
public class DownloadWorker extends Worker {
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_FAILED = 2;

    // The keys DownloadManager.startTask (lines 102-110) puts the task under: the same decoder calls.
    static final String KEY_URL = StringDecryptor.decrypt(new byte[]{}, 186);
    static final String KEY_PATH = StringDecoder.decode(new byte[]{}, 27);
    static final String KEY_ID = StringDecryptor.decrypt(new byte[]{}, 122);
    // DownloadManager.cancelTask removes a task's notification only when this flag was set: it asks for one.
    static final String KEY_NOTIFY = StringDecryptor.decrypt(new byte[]{}, 135);
    static final String KEY_RETRIES = StringDecoder.decode(new byte[]{}, 228);
    static final String KEY_RESUMABLE = StringDecoder.decode(new byte[]{}, 64);
    static final String KEY_NAME = StringDecryptor.decrypt(new byte[]{}, 137);

    /**
     * One client is shared by every worker instance in the process, so OkHttp's connection pool
     * and threads serve all downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(KEY_URL);
        String name = input.getString(KEY_NAME);
        long identifier = input.getLong(KEY_ID, 0);
        boolean notify = input.getBoolean(KEY_NOTIFY, false);
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());
        // String.valueOf turns a missing path into the text "null", so the file then names a
        // relative path of that name instead of failing here.
        File file = new File(String.valueOf(input.getString(KEY_PATH)));
        // Stays -1 when the call throws before any response arrives; that is the cause the failure
        // event then carries.
        int status = -1;
        try (Response response = client.newCall(request(url, file, input.getBoolean(KEY_RESUMABLE, false))).execute()) {
            status = response.code();
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException so it takes the same retry-or-fail path;
                // status already holds the code for the failure event.
                throw new IOException("HTTP " + status);
            }
            ResponseBody body = response.body();
            // 206 means the server honoured the Range header, so bytes are appended after what the
            // file holds. A 200 answer to a resume request rewrites the file from byte 0.
            boolean append = status == 206;
            long done = append ? file.length() : 0;
            // total is the size of the whole file. For example, 4000 bytes on disk plus a
            // remaining body of 6000 gives 10000. An unknown body length keeps total at -1, and
            // every progress event then reports 0 percent.
            long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A stop request ends the run as a failure without posting an event or a
                    // notification. The partly written file stays on disk.
                    if (isStopped()) {
                        return Result.failure();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts and notifications go out only when the whole percent changes. Since
                    // done only grows, that is at most 101 progress events per run, not one per
                    // read.
                    if (now != percent) {
                        percent = now;
                        EventBus.getDefault().post(new DownloadEvent(identifier, percent, STATE_PROGRESS, done));
                        if (notify) {
                            notifications.showProgress(url, name, percent);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // getRunAttemptCount starts at 0. With the default limit of 1, the first failure is
            // final. With a limit of 3, runs 0 and 1 retry and run 2 posts the failure.
            if (getRunAttemptCount() + 1 < input.getInt(KEY_RETRIES, 1)) {
                return Result.retry();
            }
            EventBus.getDefault().post(new DownloadEvent(identifier, 0, STATE_FAILED, status));
            if (notify) {
                notifications.showResult(url, name, false);
            }
            return Result.failure();
        }
        // Reached only when the whole body was read without a stop or an exception.
        EventBus.getDefault().post(new DownloadEvent(identifier, 100, file.getPath()));
        if (notify) {
            notifications.showResult(url, name, true);
        }
        return Result.success();
    }

    /** Asks for the rest of a partly written file when the task may resume. */
    private static Request request(String url, File file, boolean resumable) {
        Request.Builder builder = new Request.Builder().url(url);
        // Only an existing non-empty file asks for a range starting at its current length; a
        // 4000-byte file sends "bytes=4000-".
        if (resumable && file.isFile() && file.length() > 0) {
            builder.header("Range", "bytes=" + file.length() + "-");
        }
        return builder.build();
    }
}
