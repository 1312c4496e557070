/*
 * Sends each stored debug log entry through the LogUploader, using two fields of the entry as tag
 * and message, then clears the store and resets its uploading flag.
 */
package com.xiaomi.onetrack.db;

import java.util.List;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.xiaomi.onetrack.api.LogUploader;
import app.bundle.security.storage.asset.Logger;

public final class LogUploadTask implements Runnable {
    public final LogUploader uploader;

    public LogUploadTask(LogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> logs = DebugLogStore.readLogs();
            if (logs != null && logs.size() > 0) {
                for (JSONObject log : logs) {
                    String tag = log.optString(StringDecoder2.decode(new byte[]{}, 64));
                    String msg = log.optString(StringDecoder2.decode(new byte[]{}, 152));
                    uploader.upload(tag, msg);
                }
            }
            // This is reached only if reading and every upload finished without throwing, so a
            // failure keeps the stored entries.
            DebugLogStore.deleteLogs(true);
        } catch (Exception e) {
            Logger.error(EmptyHolder.decode(new byte[]{}, 171),
                    StringDecoder2.decode(new byte[]{}, 158) + e.toString());
        }
        // This sits outside the try, so the flag is reset after success and after a caught
        // exception alike.
        DebugLogStore.setUploading(false);
    }
}
