/*
 * Deletes event rows matched by a selection against a cutoff time of midnight seven days ago, then
 * records in TrackConfig whether any rows remain. The work runs under the lock of the database
 * helper, so it cannot interleave with other code that synchronizes on the same helper. A query
 * first checks whether any rows match, and the delete reuses the same selection and arguments.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.xiaomi.onetrack.config.TrackConfig;
import app.bundle.security.storage.asset.Logger;

public class ExpiredEventCleaner implements Runnable {
    public final EventDatabase database;

    public ExpiredEventCleaner(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getDbHelper(database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getDbHelper(database).getWritableDatabase();
                // create limited date: midnight seven days ago
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the prior year:
                // 3 January at 15:20 becomes 27 December of the previous year.
                c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 7);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                // MILLISECOND is not reset, so the cutoff keeps the current millisecond part, from
                // 0 to 999.
                long millis = c.getTimeInMillis();
                String selection = StringDecoder2.decode(new byte[]{}, 182);
                String[] selectionArgs = new String[]{
                        Long.toString(millis)};
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 74), new String[]{},
                        selection, selectionArgs, null, null,
                        StringDecoder2.decode(new byte[]{}, 144));
                // The delete runs only when the query returned at least one row.
                if (cursor.getCount() != 0) {
                    int count = db.delete(StringDecoder2.decode(new byte[]{}, 142), selection, selectionArgs);
                    Logger.info(StringDecoder2.decode(new byte[]{}, 14),
                            StringDecoder2.decode(new byte[]{}, 49) + count);
                }
                // judge again
                long currentCount = EventDatabase.getInstance().getCount();
                TrackConfig.setDatabaseEmpty(currentCount == 0);
                Logger.info(StringDecoder2.decode(new byte[]{}, 167), EmptyHolder.decode(new byte[]{}, 170) + currentCount);

            } catch (Exception e) {
                // Any exception is only logged, so the empty flag is left unchanged when a step
                // fails.
                Logger.warn(EmptyHolder.decode(new byte[]{}, 136), EmptyHolder.decode(new byte[]{}, 80) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
