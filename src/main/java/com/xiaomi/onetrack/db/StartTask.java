/*
 * Starts the owner's scheduler and, when the network is up, queues upload messages 0, 1 and 2 on
 * it. Each is delayed by its TrackConfig interval and skipped if one is already pending.
 */
package com.xiaomi.onetrack.db;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.config.TrackConfig;

public class StartTask implements Runnable {
    public final ConnectionReceiver owner;

    public StartTask(ConnectionReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.scheduler.start();


        try {
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger.log(EmptyHolder.decode(new byte[]{49, 54, 102, 76, 112, 77, 87, 104, 57, 90, 122, 120, 108, 79, 89, 61, 10}, 130), StringDecoder2.decode(new byte[]{}, 203) + connected);

            if (connected) {

                // Skipping codes already queued stops a repeated run from stacking duplicate
                // uploads or restarting their timers.
                for (int msg : new int[]{0, 1, 2}) {
                    int delayMillis = TrackConfig.getIntervalMillis(msg);

                    if (!owner.scheduler.hasMessages(msg)) {
                        owner.scheduler.sendEmptyMessageDelayed(msg, delayMillis);
                    }
                }
            }
        } catch (Exception e) {

            // A failure in the check or scheduling is only logged, so run does not throw to its
            // executor.
            Logger.log(EmptyHolder.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 29) + e);
        }
    }
}
