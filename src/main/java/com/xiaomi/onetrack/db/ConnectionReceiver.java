package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The upload scheduler's receiver (delivered on the scheduler's thread): on a
 * connection change it starts the scheduler and plans the uploads
 * ({@link StartTask}).
 */
public class ConnectionReceiver extends BroadcastReceiver {
    public final TaskScheduler scheduler;

    public ConnectionReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StartTask(this).run();
    }
}
