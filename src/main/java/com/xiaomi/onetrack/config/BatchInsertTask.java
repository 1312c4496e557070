/*
 * Runnable that passes a list of entries to EventConfigStore.saveEntries on whatever thread runs
 * it, first logging the list when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import app.bundle.security.storage.asset.Logger;

import java.util.ArrayList;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class BatchInsertTask implements Runnable {
    public final EventConfigStore manager;
    public final ArrayList items;

    public BatchInsertTask(EventConfigStore manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void run() {
        // The message concatenates the whole list, so it is built only when Logger.debug is set.
        if (Logger.debug) {
            Logger.log(StringDecoder.decode(new byte[]{}, 108),
                       StringDecryptor.decode(new byte[]{}, 254) + items);
        }
        EventConfigStore.saveEntries(manager, items);
    }
}
