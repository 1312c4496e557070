/*
 * Runs delayed upload work on its own background looper thread. A lazily created singleton starts
 * that thread, attaches SchedulerHandler to it and registers a broadcast receiver for one action.
 * Message codes also serve as scheduling keys: code 10 checks connectivity and, if connected,
 * queues code 0 one second later, and every other code calls EventUploader.uploadEvents on the
 * handler thread. At most one message per code is pending at any time.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.bundle.security.storage.asset.Logger;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class EventScheduler {
    private static final String tag = null;
    private static final int MSG_CHECK_NETWORK = 10;
    /**
     * The field is volatile so the double-checked locking in getInstance never gives another
     * thread a partly built instance.
     */
    private static volatile EventScheduler instance;

    private SchedulerHandler handler;

    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    private EventScheduler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 5));
        handlerThread.start();
        // 初始化事件处理消息
        this.handler = new SchedulerHandler(handlerThread.getLooper());
        // Registration is skipped when there is no context; scheduling through trigger still works
        // without it.
        registerReceiver(AppContext.getContext());
    }
    public static SchedulerHandler getHandler(EventScheduler eventScheduler) {
        return eventScheduler.handler;
    }
    /**
     * Queues an upload after the interval TrackConfig gives for code 0, unless a code 0 message is
     * already pending.
     */
    public void trigger() {
        handler.schedule(0);
    }

    public static EventScheduler getInstance() {
        if (instance == null) {
            synchronized (EventScheduler.class) {
                if (instance == null) {
                    instance = new EventScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 96));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 129) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Keeps the first pending deadline. A second call while a message of the same code is
         * waiting is only logged, so repeated calls cannot push an upload further back.
         */
        public void schedule(int eventType) {
            if (!hasMessages(eventType)) {
                long interval = TrackConfig.getIntervalMillis(eventType);
                Logger.log(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 130) + eventType + StringDecoder.decode(new byte[]{}, 100) + interval);
                scheduleDelayed(eventType, interval);
            } else {
                Logger.log(StringDecoder.decode(new byte[]{}, 192), StringDecryptor.decrypt(new byte[]{}, 91) + eventType);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 156) + msg.what);
            // Code 10 only reschedules and never uploads by itself; the upload happens when the
            // resulting code 0 message arrives.
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 171), StringDecryptor.decrypt(new byte[]{}, 55) + isNetworkConnected);
                if (isNetworkConnected) {
                    // 网络可用，1 秒后触发事件上报
                    scheduleDelayed(0, 1000);
                }
            } else {
                EventUploader.uploadEvents();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler, for all
            // codes.
            removeCallbacksAndMessages(null);
        }

        /**
         * Unlike schedule, this replaces any pending message of the same code, so the new delay
         * always wins. For example, a waiting code 0 upload is moved to one second from now when
         * the network check succeeds.
         */
        private void scheduleDelayed(int what, long delay) {
            // 先移除定时任务
            removeMessages(what);
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 241) + what + StringDecoder.decode(new byte[]{}, 171) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }



}
