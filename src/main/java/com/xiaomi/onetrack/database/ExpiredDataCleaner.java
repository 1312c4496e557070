/*
 * Deletes stored rows whose time is before midnight seven days ago, as a Runnable meant to run off
 * the caller's thread. It locks the EventStore's database helper, so it cannot interleave with
 * other code that synchronizes on the same object. It first queries with the cut-off and deletes
 * only when that query finds rows. Errors are logged and never rethrown, and the cursor is closed
 * in every case.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bundle.security.storage.asset.Logger;

import java.util.Calendar;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class ExpiredDataCleaner implements Runnable {
    public final EventStore helper;

    public ExpiredDataCleaner(EventStore helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        synchronized(EventStore.getDbHelper(helper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(helper).getWritableDatabase();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // cut-off: midnight seven days ago
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                String whereStr = EmptyHolder.decrypt(new byte[]{}, 165);

                // The cut-off is passed as epoch milliseconds in string form to bind the where
                // clause.
                String[] args = {Long.toString(calendar.getTimeInMillis())};

                // Check for any need of deletion.
                cursor = db.query(EmptyHolder.decrypt(new byte[]{}, 162),
                        new String[]{}, whereStr, args, null, null, EmptyHolder.decrypt(new byte[]{}, 247));

                if (cursor.getCount() != 0) {
                    // The delete uses the same where clause and arguments as the query, so it
                    // removes the rows the query counted.
                    int count = db.delete(EmptyHolder.decrypt(new byte[]{}, 160), whereStr, args);
                    Logger.info(EmptyHolder.decrypt(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 29) + count);
                }
                if (Logger.debug) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 66) + helper.getRowCount());
                }
            } catch (Exception e) {
                Logger.log(EmptyHolder.decrypt(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 168) + e);
            } finally {
                // The cursor stays null if the query threw before it was assigned.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
