/*
 * Drains stored tracking URLs by requesting each one and recording the result in EventStore.
 * uploadEvents first checks canUpload. It then repeatedly purges expired rows, fetches a batch,
 * deletes rows whose URL was reachable and passes the rest to markFailed. It stops on an empty
 * batch, on a batch flagged as last, or after a fixed number of batches, and any Throwable ends
 * the run and is only logged.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.event.TrackingUrl;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import app.bundle.security.storage.asset.Logger;

import java.util.ArrayList;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class EventUploader {
    private static final String tag = null;

    public static void uploadEvents() {
        try {
            // 先检查是否满足事件上报条件
            if (!canUpload()) {
                return;
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 124));
            int uploadCount = 0;
            // The counter starts at 0 and the loop stops after 21 batches, which bounds the work
            // done in one call even if the store keeps returning rows.
            while (uploadCount <= 20) {
                // Expired rows are purged before every query so they are not requested in this
                // batch.
                EventStore.getInstance().removeExpired();
                QueryResult queryResult = EventStore.getInstance().queryEvents();
                if (queryResult != null
                        && queryResult.records != null
                        && queryResult.records.size() > 0
                ) {
                    ArrayList<Integer> successIds = new ArrayList<Integer>();
                    ArrayList<Integer> failedIds = new ArrayList<Integer>();
                    for (TrackingUrl url : queryResult.records) {
                        // Requests run one after another on the calling thread, so a batch takes
                        // as long as all of its requests together.
                        boolean isSuccess = HttpUtils.isUrlReachable(url.getUrl());
                        int rowId = url.getId();
                        if (isSuccess) {
                            successIds.add(rowId);
                        } else {
                            failedIds.add(rowId);
                        }
                    }

                    // 处理上报成功的事件ID
                    if (successIds.size() > 0) {
                        // Only reachable rows are deleted; the unreachable ones are handed to
                        // markFailed instead.
                        EventStore.getInstance().deleteByIds(successIds);
                    }

                    // 处理上报失败的事件ID
                    if (failedIds.size() > 0) {
                        EventStore.getInstance().markFailed(failedIds);
                    }
                    uploadCount++;
                    if (queryResult.isLastBatch) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 236), StringDecryptor.decrypt(new byte[]{}, 2));
                        return;
                    }
                } else {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 160));
                    return;
                }
            }
        } catch (Throwable e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 177) + e.getMessage());
        }
    }

    /**
     * 是否满足上报条件
     */
    private static boolean canUpload() {
        // Returns false at the first failing check, in this order: disabled, no network, empty
        // store. The row-count query runs only when the first two checks pass.
        if (CompatUtils.isDisabled(StringDecoder.decode(new byte[]{}, 216))) {
            Logger.log(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 45));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 159), StringDecryptor.decrypt(new byte[]{}, 91));
            return false;
        }
        if (EventStore.getInstance().getRowCount() == 0) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 107), StringDecryptor.decrypt(new byte[]{}, 166));
            return false;
        }
        return true;
    }


}
