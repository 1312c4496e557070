/*
 * Broadcast receiver that, for either of two recognized actions, logs one of two type labels
 * chosen by a further comparison of the action, and ignores every other action.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bundle.security.storage.asset.Logger;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * OneTrack SDK的接收器。
 *
 */
public final class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 84)) || action.equals(StringDecoder.decode(new byte[]{}, 216))) {
            // The first label is chosen only when the action equals this third comparison string;
            // any other accepted action logs the second label.
            String type = action.equals(StringDecryptor.decode(new byte[]{}, 113)) ? StringDecryptor.decode(new byte[]{}, 232) : StringDecoder.decode(new byte[]{}, 76);
            Logger.info(StringDecryptor.decode(new byte[]{}, 60), type);
        }
    }


}
