/*
 * Looks up one stored event configuration by key and builds an EventConfig from it, as a Callable
 * so a caller can hand the lookup to an executor and collect the result through a Future. query
 * opens the store's database through EventConfigStore.getDbHelper and filters by the given key. It
 * reads the name, extras JSON, content and expiry time from the first matching row, then derives
 * sampleRate from the extras through EventConfigStore.getSampleRate. It returns null when no row
 * matches or when any Exception is raised, and it tries to close the cursor on every exit.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class RecordQuery implements Callable {
    public final EventConfigStore store;
    public final String key;

    public RecordQuery(EventConfigStore configStore, String key) {
        this.store = configStore;
        this.key = key;
    }

    public EventConfig query() throws Exception {
        Cursor cursorConfig = null;
        try {
            String selection = EmptyHolder.decode(new byte[]{}, 98);
            // The key goes in as the only bound selection argument rather than being written into
            // the SQL text.
            cursorConfig = EventConfigStore.getDbHelper(this.store).getWritableDatabase().query(StringDecoder2.decode(new byte[]{}, 35), null, selection, new String[]{key}, null, null, null);
            int columnName = cursorConfig.getColumnIndex(StringDecoder2.decode(new byte[]{}, 217));
            int columnExtras = cursorConfig.getColumnIndex(StringDecoder2.decode(new byte[]{}, 238));
            int columnContent = cursorConfig.getColumnIndex(StringDecoder2.decode(new byte[]{}, 14));
            int columnTime = cursorConfig.getColumnIndex(StringDecoder2.decode(new byte[]{}, 134));

            // Only the first row is read; any further rows with the same key are ignored.
            if (!cursorConfig.moveToNext()) {
                if (cursorConfig != null) {
                    try {
                        cursorConfig.close();
                    } catch (Exception ex) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 194), EmptyHolder.decode(new byte[]{}, 56));
                    }
                }
                return null;
            }
            EventConfig record = new EventConfig();
            record.name = cursorConfig.getString(columnName);
            String extrasJson = cursorConfig.getString(columnExtras);
            // A null or empty extras column leaves record.extras at its default, and getSampleRate
            // on the next line receives that default.
            if (!TextUtils.isEmpty(extrasJson)) {
                record.extras = new JSONObject(extrasJson);
            }
            record.sampleRate = EventConfigStore.getSampleRate(record.extras);
            record.content = cursorConfig.getString(columnContent);
            record.expireTime = cursorConfig.getLong(columnTime);
            if (cursorConfig != null) {
                try {
                    cursorConfig.close();
                } catch (Exception ex) {
                    Logger.log(EmptyHolder.decode(new byte[]{}, 144), EmptyHolder.decode(new byte[]{}, 87));
                }
            }
            return record;
        } catch (Exception e) {
            Logger.log(EmptyHolder.decode(new byte[]{}, 147), e.getMessage());
            if (cursorConfig != null) {
                try {
                    cursorConfig.close();
                } catch (Exception ex) {
                    Logger.log(EmptyHolder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 243));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursorConfig != null) {
                try {
                    cursorConfig.close();
                } catch (Exception ex) {
                    Logger.log(EmptyHolder.decode(new byte[]{}, 17), EmptyHolder.decode(new byte[]{}, 190));
                }
            }
            throw t;
        }
    }

    @Override
    public Object call() throws Exception {
        return query();
    }
}
