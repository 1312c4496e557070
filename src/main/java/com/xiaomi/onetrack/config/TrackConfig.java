/*
 * Holds static upload settings: whether an upload identity is usable, whether the network allows
 * sending, how long to wait between retries, and a flag recording whether the event database is
 * empty.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import app.bundle.security.storage.asset.Logger;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class TrackConfig {
    private static String tag = EmptyHolder.decode(new byte[]{}, 2);
    private static volatile boolean databaseEmpty = false;
    private static volatile boolean ready = true;

    /**
     * Returns true only when the first two upload keys are both non-empty and
     * CompatUtils.isDisabled(tag) is false; a null or too-short key array throws and yields false.
     */
    public static boolean hasValidIdentity() {
        boolean result = false;
        try {
            String[] keys = UploadKeyManager.getInstance().getKeys();
            boolean isValid = !TextUtils.isEmpty(keys[0]) && !TextUtils.isEmpty(keys[1]);
            boolean disabled = CompatUtils.isDisabled(tag);

            result = isValid && !disabled;
        } catch (Exception e) {
            Logger.log(tag, StringDecoder2.decode(new byte[]{}, 131), e);
        }
        return result;
    }

    public synchronized static boolean isDatabaseEmpty() {
        return databaseEmpty;
    }

    public static boolean checkPolicy() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * With Logger.debug set, this returns 0 so there is no wait.
     */
    public static int getIntervalMillis(int index) {
        if (Logger.debug) {
            Logger.log(tag, StringDecoder2.decode(new byte[]{}, 188));
            return 0;
        }
        int interval = 60 * 1000;
        try {
            // For index 0 this reads map key 1; a missing key unboxes null, throws, and leaves
            // 60000 ms.
            interval = GlobalConfigManager.getIntervalMap().get(index + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger.log(tag, EmptyHolder.decode(new byte[]{}, 233) + interval);
        return interval;
    }

    public synchronized static void setDatabaseEmpty(boolean empty) {
        TrackConfig.databaseEmpty = empty;
    }
}
