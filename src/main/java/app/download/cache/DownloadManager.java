/*
 * Schedules file downloads as WorkManager jobs and routes their progress events back to per-task
 * listeners. addTask records per-URL resumable and overwrite flags and a default name, then calls
 * startTask, which derives the target file and a numeric identifier from the URL, stores the
 * options under that identifier and enqueues a DownloadWorker request tagged with it.
 * DownloadEvents posted on the default EventBus reach onMessageEvent on the main thread, which
 * finds the listener by the event's task identifier. cancelTask and cancelWork stop work by that
 * same tag and drop the stored state.
 */
package app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.notification.NotificationHelper;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class DownloadManager {
    /**
     * Keyed by the identifier from startTask; cancelTask scans it to map a URL back to its
     * identifier.
     */
    public HashMap<Long, TaskOptions> tasks;
    /**
     * Keyed by URL, filled by addTask and cleared by cancelTask.
     */
    public HashMap<String, Boolean> resumableFlags;
    /**
     * Keyed by URL; a true value makes cancelTask also cancel the notification stored under that
     * URL.
     */
    public HashMap<String, Boolean> overwriteFlags;
    public Context context;
    public static DownloadManager instance;
    /**
     * Keyed by task identifier; cancelWork and cancelTask remove entries, so a listener must be
     * registered after the task is (re)started.
     */
    public HashMap<Long, DownloadListener> listeners;

    public DownloadManager(Context context) {
        this.context = context;
        tasks = new HashMap<>();
        resumableFlags = new HashMap<>();
        overwriteFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive DownloadEvents.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager getInstance(Context context) {
        // Only the first call creates the instance, so the Context passed later is ignored.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Forwards an event posted on the EventBus to the listener registered for its identifier.
     *
     * @param event - event of a task
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (event == null) return;
        // Events for identifiers without a listener are dropped.
        DownloadListener listener = listeners.get(event.getTaskId());
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /**
     * Registers a listener for the events of a task.
     *
     * @param identifier - task identifier
     * @param listener   - receiver of the events
     */
    public void registerListener(long identifier, DownloadListener listener) {
        // Replaces any earlier listener for the same identifier.
        listeners.put(identifier, listener);
    }

    public final long startTask(TaskOptions options) {
        String name = TaskOptions.getName(options);
        String dir = TaskOptions.getDirectory(options);
        String url = TaskOptions.getUrl(options);
        String fileName = "";
        // A file name is taken only when the URL contains this substring; otherwise fileName stays
        // empty. If the second marker is absent, lastIndexOf gives -1, and -1 + 1 = 0 makes the
        // whole URL the name.
        if ((url.indexOf(StringDecryptor.decrypt(new byte[]{}, 226))) != -1) {
            fileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 70)) + 1);
        }
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 6))) {
            // replaceAll treats the pattern as a regular expression and removes every match.
            fileName = fileName.replaceAll(StringDecryptor.decrypt(new byte[]{}, 183), "");
        }
        String tag = StringDecoder.decode(new byte[]{}, 40) + fileName;
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 220), tag);
        File cacheFile = null;
        // TextUtils.isEmpty is true for null or "", so both fall back to the cache root.
        if (!TextUtils.isEmpty(dir)) {
            cacheFile = new File(dir, fileName);
        } else {
            cacheFile = new File(getCacheRoot(context), fileName);
        }
        if (!cacheFile.exists()) {
            // Creates the parent directories only; the file itself is written by the worker.
            cacheFile.getParentFile().mkdirs();
        }
        // Task identifier derived from a hash of the URL
        long identifier = (((long) ((int) (((long) NotificationHelper.getInstance(this.context).hashBytes(url.getBytes())) & -1))));
        if (tasks.containsKey(identifier)) {
            // A restarted URL first has its old work cancelled and its listener removed.
            cancelWork(identifier);
        }
        tasks.put(identifier, options);
        // Input handed to DownloadWorker: source URL, target path, identifier and every option of
        // the task.
        Data payload = new Data.Builder()
                .putString(StringDecryptor.decrypt(new byte[]{}, 186), url)
                .putString(StringDecoder.decode(new byte[]{}, 27), cacheFile.getPath())
                .putLong(StringDecryptor.decrypt(new byte[]{}, 122), identifier)
                .putBoolean(StringDecryptor.decrypt(new byte[]{}, 135), TaskOptions.getOverwrite(options))
                .putInt(StringDecryptor.decrypt(new byte[]{}, 195), TaskOptions.getPriority(options))
                .putInt(StringDecoder.decode(new byte[]{}, 228), TaskOptions.getRetries(options))
                .putBoolean(StringDecoder.decode(new byte[]{}, 64), TaskOptions.getResumable(options))
                .putString(StringDecryptor.decrypt(new byte[]{}, 137), name)
                .putString(StringDecryptor.decrypt(new byte[]{}, 222), TaskOptions.getTag(options))
                .build();
        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(identifier))
                .setInputData(payload)
                .build();
        String i = String.valueOf(identifier);
        // With KEEP, if pending work under this unique name still exists, this request is dropped.
        WorkManager.getInstance(this.context).enqueueUniqueWork(i, ExistingWorkPolicy.KEEP, downloadRequest);
        // Each call overwrites the stored value with the newest identifier.
        PrefsUtil.putString(StringDecryptor.decrypt(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 45), i);
        // Callers pass this value to registerListener to receive events.
        return identifier;
    }

    /**
     * Cancels the task registered for the given URL and forgets its state.
     *
     * @param url - file url
     */
    public void cancelTask(String url) {
        try {
            // If no task matches the URL, identifier stays 0 and the steps below act on tag "0"
            // and key 0.
            long identifier = 0;
            if (tasks != null) {
                for (long taskId : tasks.keySet()) {
                    String taskUrl = TaskOptions.getUrl(tasks.get(taskId));
                    // The first task whose URL matches wins.
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        identifier = taskId;
                        break;
                    }
                }
            }
            if (overwriteFlags != null && overwriteFlags.containsKey(url)) {
                // Runs only for tasks whose overwrite option was true when added through addTask.
                if (overwriteFlags.get(url)) {
                    NotificationHelper.getInstance(context).cancelByKey(url);
                }
            }
            // Stops the work tagged by startTask with this identifier.
            WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(identifier));
            if (listeners != null && listeners.containsKey(identifier)) {
                listeners.remove(identifier);
            }
            if (tasks != null && tasks.containsKey(identifier)) {
                tasks.remove(identifier);
            }
            // The flags are keyed by URL, unlike the identifier-keyed maps above.
            if (resumableFlags != null && resumableFlags.containsKey(url)) {
                resumableFlags.remove(url);
            }
            if (overwriteFlags != null && overwriteFlags.containsKey(url)) {
                overwriteFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Add a task to execute.
     *
     * @param options - task configuration
     * @return task identifier
     */
    public long addTask(TaskOptions options) {
        // A null options object schedules nothing and returns 0.
        if (options == null) return 0;
        String url = TaskOptions.getUrl(options);
        // Only addTask records these flags; calling startTask directly leaves cancelTask without
        // them.
        resumableFlags.put(url, TaskOptions.getResumable(options));
        overwriteFlags.put(url, TaskOptions.getOverwrite(options));
        if (TextUtils.isEmpty(TaskOptions.getName(options))) {
            // A missing name defaults to the current time in milliseconds, as text.
            options.setName(String.valueOf(System.currentTimeMillis()));
        }
        return startTask(options);
    }

    public final void cancelWork(long identifier) {
        // Unlike cancelTask, this keeps the tasks entry and the URL flags.
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(identifier));
        if (listeners != null && listeners.containsKey(identifier)) {
            listeners.remove(identifier);
        }
    }

    public final String getCacheRoot(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        // Prefers the external cache directory and falls back to internal cache when it is
        // unavailable, then appends a fixed suffix.
        return sb.append((externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath())).append(StringDecoder.decode(new byte[]{}, 69)).toString();
    }

    /**
     * Parameters of the task to be performed.
     */
    public static class TaskOptions {
        /**
         * Defaults: priority 1, retries 1, directory "" (use the cache root), tag "", name null
         * until set or filled by addTask.
         */
        public boolean overwrite;
        public int priority = 1;
        public int retries = 1;
        public boolean resumable;
        /**
         * Set only by the constructor; the directory has no setter and is assigned through the
         * field.
         */
        public String url;
        public String directory = "";
        public String name;
        public String tag = "";

        public TaskOptions(String url) {
            this.url = url;
        }

        /**
         * The static getters read fields directly and do not check for a null argument.
         */
        public static String getName(TaskOptions options) {
            return options.name;
        }

        public static String getUrl(TaskOptions options) {
            return options.url;
        }

        public static String getDirectory(TaskOptions options) {
            return options.directory;
        }

        public static int getRetries(TaskOptions options) {
            return options.retries;
        }

        public static String getTag(TaskOptions options) {
            return options.tag;
        }

        public static boolean getResumable(TaskOptions options) {
            return options.resumable;
        }

        public static boolean getOverwrite(TaskOptions options) {
            return options.overwrite;
        }

        public static int getPriority(TaskOptions options) {
            return options.priority;
        }

        /**
         * Setters return this so options can be chained.
         */
        public TaskOptions setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskOptions setName(String name) {
            this.name = name;
            return this;
        }

        public TaskOptions setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TaskOptions setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskOptions setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public TaskOptions setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }
    }

    /**
     * Callback that receives the events of a registered task.
     */
    public interface DownloadListener {
        /**
         * Called on the main thread through onMessageEvent.
         */
        public abstract void onEvent(DownloadEvent downloadEvent);
    }
}
