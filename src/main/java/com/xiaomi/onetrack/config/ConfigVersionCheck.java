/*
 * Reads a list of app entries from a pushed JSON object. For each app whose announced version is
 * newer than the stored one, it posts a message to the config manager's handler after a random
 * delay. The shared status map marks apps already scheduled, so a repeated push does not schedule
 * them twice.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class ConfigVersionCheck implements Runnable {
    public final JSONObject payload;

    public ConfigVersionCheck(JSONObject object) {
        payload = object;
    }

    @Override
    public void run() {
        Logger.log(StringDecryptor.decode(new byte[]{}, 171), StringDecoder.decode(new byte[0], 189));
        // A missing array is skipped. An item that is not an object ends with an empty id, so it
        // is skipped too.
        JSONArray array = payload.optJSONArray(StringDecoder.decode(new byte[0], 71));
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.optJSONObject(i);
                String appId;
                if (item == null) {
                    appId = "";
                } else {
                    appId = item.optString(StringDecoder.decode(new byte[0], 225));
                }
                Logger.log(StringDecryptor.decode(new byte[0], 14), StringDecoder.decode(new byte[0], 71) + appId);
                if (!TextUtils.isEmpty(appId)) {
                    int version;
                    if (item == null) {
                        version = 0;
                    } else {
                        version = item.optInt(StringDecoder.decode(new byte[0], 59));
                    }
                    int currentVersion = EventConfigStore.getInstance().getVersion(appId);
                    boolean canRequest = EventConfigManager.canRequest(appId);
                    boolean inProgress = EventConfigManager.getStatusMap().containsKey(appId) && (Boolean) EventConfigManager.getStatusMap().get(appId);
                    Logger.log(StringDecoder.decode(new byte[0], 8), StringDecryptor.decode(new byte[0], 255) + currentVersion + StringDecoder.decode(new byte[0], 4) + version + StringDecryptor.decode(new byte[0], 107) + canRequest + StringDecryptor.decode(new byte[0], 130) + inProgress);
                    // All four must hold: a positive version above the stored one, an open request
                    // window and no earlier scheduling. For example, stored 2 and received 3
                    // schedules a message, while received 2 does not.
                    if (version > 0 && version > currentVersion && canRequest && !inProgress) {
                        Message message = Message.obtain();
                        // What 0 with the app id as obj is the one case the handler passes on to
                        // NewerConfigTask.
                        message.what = 0;
                        message.obj = appId;
                        // Random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1.8E6);
                        Logger.log(StringDecryptor.decode(new byte[0], 45), StringDecryptor.decode(new byte[0], 134) + delay + StringDecryptor.decode(new byte[0], 193));
                        EventConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Marks the app so later checks skip it while its message waits.
                        EventConfigManager.getStatusMap().put(appId, true);
                    }
                }
            }
        }
    }
}
