/*
 * Runnable that deletes rows from one table in the store's database, matching a decoded WHERE
 * clause against a single key argument.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DeleteTask implements Runnable {
    public final EventConfigStore manager;
    public final String key;

    public DeleteTask(EventConfigStore manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = EventConfigStore.getDbHelper(manager).getWritableDatabase();
            // The key is bound as the only selection argument, so this clause needs exactly one
            // placeholder.
            String selection = StringDecryptor.decode(new byte[]{}, 135);
            db.delete(StringDecoder.decode(new byte[]{}, 20), 
                                       selection, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
