package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bundle.security.storage.asset.TaskExecutor;

/**
 * The event store's receiver: on its actions the stored events and the
 * queued tracking URLs are sent ({@link IntentReceiverTask}).
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.getInstance().execute(new IntentReceiverTask(this, intent));
    }
}
