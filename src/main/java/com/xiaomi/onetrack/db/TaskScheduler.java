/*
 * Drives uploads of pending tasks by message code on its looper. Codes queued by requestCheck or
 * by callers such as StartTask reach handleMessage, which passes them to UploadManager only when
 * identity, policy and a non-empty database allow it. A failed upload queues one MSG_RETRY, and
 * while it is pending requestCheck queues nothing. Each retry uploads with code 2, and a failed
 * retry schedules the next one at a doubled delay.
 */
package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event2.AppContext;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.TaskExecutor;

public class TaskScheduler extends Handler {
    private static final String TAG = null;
    private static final int MSG_RETRY = 1000;
    private static final int FAST_INTERVAL_MS = 5000;
    private static final int MEDIUM_INTERVAL_MS = 15000;
    private static final int MAX_DELAY_MS = 1200000;
    private final int RETRY_WHAT;
    private final int DEFAULT_INTERVAL_MS;
    private final int MAX_BACKOFF_MS;
    /**
     * Delay for the next MSG_RETRY. It starts at 10000 ms, is reset to that value by a successful
     * retry and is doubled by each failed one.
     */
    private int retryDelay;
    private BroadcastReceiver receiver;


    private AtomicBoolean active = new AtomicBoolean(false);

    public static AtomicBoolean getActive(TaskScheduler scheduler) {
        return scheduler.active;
    }


    public TaskScheduler(Looper looper) {
        super(looper);
        RETRY_WHAT = 1000;
        DEFAULT_INTERVAL_MS = 10 * 1000;
        MAX_BACKOFF_MS = 20 * 60 * 1000;
        retryDelay = DEFAULT_INTERVAL_MS;
        // Registration passes this handler as scheduler, so the receiver's callbacks run on this
        // looper.
        receiver = new ConnectionReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    public void start() {
        InitTask listener;
        listener = new InitTask(this);
        TaskExecutor.getInstance().execute(listener);
    }

    /**
     * With immediate set, any queued message for msg is replaced and runs at once. Otherwise an
     * existing one is kept, and a new one is added only after TrackConfig's interval.
     */
    public void requestCheck(final int msg, final boolean immediate) {
        // While a retry is pending every request is dropped, so uploads wait for the backoff.
        if (hasMessages(MSG_RETRY)) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 140) + msg);
            return;
        }

        if (immediate) {
            removeMessages(msg);
        }

        if (!hasMessages(msg)) {
            long delay = immediate ? 0 : TrackConfig.getIntervalMillis(msg);
            Logger.log(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 170) + msg + EmptyHolder.decode(new byte[]{}, 126) + delay);
            scheduleDelayed(msg, delay);
        }
    }

    // On a failed retry upload the delay doubles, capped at MAX_DELAY_MS
    private void scheduleRetry() {
        // Repeated failures give 20000, 40000, and so on up to 640000, then 1280000 is cut to
        // 1200000. The cap also keeps the int from overflowing.
        if (UploadManager.getInstance().uploadPendingTasks(2)) {
            retryDelay = DEFAULT_INTERVAL_MS;
            Logger.log(EmptyHolder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 18));
        } else {
            removeMessages(MSG_RETRY);
            retryDelay *= 2;
            if (retryDelay > MAX_DELAY_MS) {
                retryDelay = MAX_DELAY_MS;
            }
            Logger.log(EmptyHolder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 139) + retryDelay);
            sendEmptyMessageDelayed(MSG_RETRY, retryDelay);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When a gate fails the message is dropped without rescheduling, so a dropped MSG_RETRY
        // ends the backoff chain until a later failure starts it again.
        if (!TrackConfig.hasValidIdentity() || !TrackConfig.checkPolicy() || TrackConfig.isDatabaseEmpty()) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 128) + TrackConfig.hasValidIdentity() + StringDecoder2.decode(new byte[]{}, 48) + TrackConfig.checkPolicy() + StringDecoder2.decode(new byte[]{}, 112) + TrackConfig.isDatabaseEmpty());
            return;
        }
        int what = msg.what;
        if (what == MSG_RETRY) {
            scheduleRetry();
        } else {

            boolean isSucc = UploadManager.getInstance().uploadPendingTasks(what);
            Logger.log(EmptyHolder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 15) + isSucc + EmptyHolder.decode(new byte[]{}, 175) + what);
            if (!isSucc) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 1));
                // A retry that is already queued is left alone, so failures on several codes do
                // not stack retries.
                if (!hasMessages(MSG_RETRY)) {
                    sendEmptyMessageDelayed(MSG_RETRY, retryDelay);
                    Logger.log(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 145) + retryDelay);
                }
            }
        }
    }

    private void scheduleDelayed(int msg, long delayMillis) {
        // Removing first keeps at most one pending message per code and restarts its timer.
        removeMessages(msg);
        Logger.log(EmptyHolder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 104) + msg + StringDecoder2.decode(new byte[]{}, 38) + delayMillis);
        sendEmptyMessageDelayed(msg, delayMillis);
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(EmptyHolder.decode(new byte[]{}, 171));
            // A null permission lets a matching broadcast from any sender reach the receiver.
            // Failures are only logged, so the constructor still completes.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 21), EmptyHolder.decode(new byte[]{}, 20) + e);
        }
    }

}
