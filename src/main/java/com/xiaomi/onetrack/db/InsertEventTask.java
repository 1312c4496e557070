/*
 * Runs the steps for one recorded event in order: it stores the event in EventDatabase, hands it
 * to EventStore, logs it, then asks UploadManager for an upload at the event's priority. An
 * exception in any step skips the remaining steps and is only logged.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.event2.EventInfo;
import app.bundle.security.storage.asset.Logger;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class InsertEventTask implements Runnable {
    public final EventDatabase owner;
    public final EventInfo event;

    public InsertEventTask(EventDatabase owner, EventInfo event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The database insert comes first; if it throws, EventStore never sees the event and
            // no upload is requested.
            EventDatabase.insertEvent(this.owner, event);
            EventStore.getInstance().addEvent(event);
            Logger.log(StringDecoder2.decode(new byte[]{}, 223), EmptyHolder.decode(new byte[]{}, 80) + event.getPkgName() + StringDecoder2.decode(new byte[]{}, 198) + event.getExtras().toString());

            int priority = this.event.getPriority();
            // The upload request is made only after both stores accepted the event.
            UploadManager.getInstance().sendUpload(priority, false);
        } catch (Exception ex) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 221), EmptyHolder.decode(new byte[]{}, 159), ex);
        }
    }
}
