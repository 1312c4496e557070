/*
 * Handles a broadcast Intent on a worker thread; for either of two recognized actions it requests
 * an upload from UploadManager and then triggers EventScheduler.
 */
package com.xiaomi.onetrack.db;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.EventScheduler;
import app.bundle.security.storage.asset.Logger;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class IntentReceiverTask implements Runnable {
    public final ActionReceiver owner;
    public final Intent intent;

    public IntentReceiverTask(ActionReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        // An intent with no action makes the equals call below throw.
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 54)) ||
                action.equals(StringDecoder2.decode(new byte[]{}, 135))) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 8));
            // upload priority depends on which action arrived
            int priority = action.equals(EmptyHolder.decode(new byte[]{}, 68)) ? 0 : 2;
            UploadManager.getInstance().sendUpload(priority, false);
            EventScheduler.getInstance().trigger();
        }
    }
}
