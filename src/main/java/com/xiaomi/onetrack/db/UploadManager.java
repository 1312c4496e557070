/*
 * Sends stored analytics events to a server in batches, driven by a background handler thread. A
 * singleton owns one HandlerThread, and its looper runs a TaskScheduler. sendUpload passes each
 * request on to that scheduler. uploadPendingTasks loops over stored batches of one priority: it
 * gzips each batch's JSON, encrypts it with the first upload key, posts it, and deletes the
 * batch's rows only when the server's reply counts as success. If a batch fails, its rows stay
 * stored for a later attempt.
 */
package com.xiaomi.onetrack.db;

import android.os.HandlerThread;
import android.text.TextUtils;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

import com.xiaomi.onetrack.config.EventConfigManager;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    public static final String ACTION_CANCEL;
    public static final String ACTION_RETRY;
    public static final String ACTION_UPLOAD;
    private static final String DEFAULT_TAG;
    private static final String ERROR_TAG;
    private static final String TAG;
    /**
     * Assigned once by startThread from the constructor; sendUpload logs an error instead of
     * scheduling when it is null.
     */
    private TaskScheduler handler;

    /**
     * The JVM creates the instance when this holder class is first initialized, which happens on
     * the first getInstance call. That makes creation lazy and single, and constructing the
     * instance also starts the upload thread.
     */
    public static class SingletonHolder {
        private static final UploadManager instance;

        static {
            instance = new UploadManager();
        }

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return instance;
        }
    }

    static {
        ACTION_CANCEL = null;
        ACTION_RETRY = null;
        ACTION_UPLOAD = null;
        DEFAULT_TAG = null;
        ERROR_TAG = null;
        TAG = null;
    }

    private UploadManager() {
        startThread();
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void startThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 153));
        handlerThread.start();
        // getLooper is only valid after start(), and it waits until the thread has prepared its
        // looper, so this order is required.
        this.handler = new TaskScheduler(handlerThread.getLooper());
    }

    /**
     * Synchronized, so concurrent callers reach the scheduler one at a time.
     */
    public synchronized void sendUpload(int priority, boolean immediate) {
        TaskScheduler taskScheduler = this.handler;
        if (taskScheduler != null) {
            taskScheduler.requestCheck(priority, immediate);
        } else {
            Logger.error(EmptyHolder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 4));
        }
    }

    /**
     * Returns true only for a parsed reply whose code is 0. JSONObject.optInt yields 0 when the
     * field is absent, so a JSON reply without it also counts as success. A reply that is not
     * valid JSON is caught and gives false.
     */
    private boolean handleResponse(String response) {
        boolean success = false;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(StringDecoder2.decode(new byte[]{}, 40));
            if (code == 0) {
                Logger.log(EmptyHolder.decode(new byte[]{}, 89), EmptyHolder.decode(new byte[]{}, 198));
                EventConfigManager.submitVersionCheck(json);
                success = true;
            } else if (code == -3) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 148), EmptyHolder.decode(new byte[]{}, 177));
                // Code -3 refreshes the upload keys and returns false, so the caller keeps the
                // batch and a later attempt can use the new keys.
                com.xiaomi.onetrack.crypto.UploadKeyManager.getInstance().fetchKeys();
            } else {
                Logger.error(StringDecoder2.decode(new byte[]{}, 13), EmptyHolder.decode(new byte[]{}, 63) + code);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 34), EmptyHolder.decode(new byte[]{}, 246), e);
        }
        return success;
    }

    /**
     * Returns false only when uploading a batch fails. It returns true when no batch is left, when
     * the last batch was deleted, or when a delete removed no rows. For example, with three
     * batches, the first two are sent and deleted with isLast false, so the loop goes on; the
     * third has isLast true and ends it.
     */
    public boolean uploadPendingTasks(int priority) {
        Logger.log(EmptyHolder.decode(new byte[]{}, 3), EmptyHolder.decode(new byte[]{}, 24));
        // Upload batch after batch until the query reports the last one.
        while (true) {
            QueryResult batch = EventDatabase.getInstance().queryEvents(priority);
            if (batch == null) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 206) + priority);
                return true;
            }
            ArrayList<Long> ids = batch.ids;
            boolean uploaded = uploadEvents(batch.events);
            Logger.log(StringDecoder2.decode(new byte[]{}, 180), EmptyHolder.decode(new byte[]{}, 115) + uploaded);
            if (!uploaded) {
                return false;
            }
            // Rows are removed only after a successful upload, so a batch whose upload failed is
            // queried again on the next run.
            if (EventDatabase.getInstance().deleteByIds(ids) != 0) {
                if (batch.isLast) {
                    Logger.log(EmptyHolder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 253) + priority);
                    return true;
                }
            } else {
                Logger.error(StringDecoder2.decode(new byte[]{}, 121), EmptyHolder.decode(new byte[]{}, 150), new Throwable());
                return true;
            }
        }
    }

    /**
     * Every failure becomes false through the catch. If gzipCompress returns null, encryptData
     * also returns null, and reading encryptedData.length then throws inside this try. An empty
     * response also gives false.
     */
    private boolean uploadEvents(JSONArray events) {
        boolean success = false;
        try {
            String serverUrl = ConfigStore.getInstance().getServerUrl();
            String eventsJson = events.toString();
            Logger.log(EmptyHolder.decode(new byte[]{}, 38), EmptyHolder.decode(new byte[]{}, 133) + eventsJson);
            byte[] encryptedData = encryptData(gzipCompress(eventsJson));
            String message = EmptyHolder.decode(new byte[]{}, 250) + eventsJson.length() + StringDecoder2.decode(new byte[]{}, 36) + encryptedData.length;
            Logger.log(StringDecoder2.decode(new byte[]{}, 189), message);
            String response = HttpUtils.postBytes(serverUrl, encryptedData);
            Logger.log(EmptyHolder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 218) + response);
            if (!TextUtils.isEmpty(response)) {
                success = handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 166), EmptyHolder.decode(new byte[]{}, 11), e);
        }
        return success;
    }

    private static byte[] gzipCompress(String data) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            // The uncompressed byte count serves only as the buffer's starting capacity; the
            // buffer grows if it needs more room.
            byteArrayOutputStream = new ByteArrayOutputStream(data.getBytes(EmptyHolder.decode(new byte[]{}, 81)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(data.getBytes(StringDecoder2.decode(new byte[]{}, 88)));
            // finish writes the remaining compressed data and the gzip trailer; without it,
            // toByteArray could return an incomplete stream.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.error(EmptyHolder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 208) + e.toString());
            return null;
        } finally {
            IOUtils.closeQuietly(byteArrayOutputStream);
            IOUtils.closeQuietly(gZIPOutputStream);
        }
    }

    private byte[] encryptData(byte[] data) {
        if (data == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 209), EmptyHolder.decode(new byte[]{}, 176));
            return null;
        }
        // Uses only element 0 of the key array, Base64-decoded into the raw AES key bytes.
        return AesCipher.encrypt(data, Base64Codec.decode(com.xiaomi.onetrack.crypto.UploadKeyManager.getInstance().getKeys()[0]));
    }
}
