package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The tracking-URL scheduler's receiver: asks it to check the network and,
 * if connected, send the queue.
 */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK_NETWORK = 10;
    private final EventScheduler scheduler;

    public SchedulerReceiver(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventScheduler.getHandler(scheduler).sendEmptyMessage(MSG_CHECK_NETWORK);
    }
}
