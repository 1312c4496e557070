/*
 * Keeps tracking records in a local SQLite table and hands them out for upload. A lazily created
 * singleton owns one EventDbHelper, which also serves as the lock for every read and write.
 * Records enter through addEvent, which posts an AddEventTask to HandlerExecutor; that task writes
 * the row through the static insert bridge. queryEvents returns up to 100 due rows at a time, and
 * callers then either delete the sent ids or mark them failed. A cleanup task posted when the
 * store is built removes rows with removeExpired, and isDue holds retried rows back until their
 * interval has passed.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventInfo;
import com.xiaomi.onetrack.event.TrackingUrl;
import com.xiaomi.onetrack.scheduler.QueryResult;
import com.xiaomi.onetrack.thread.HandlerExecutor;
import app.bundle.security.storage.asset.Logger;

import java.util.ArrayList;

/**
 * 存储管理类
 */
public class EventStore {
    /**
     * Caps how many records a single queryEvents call returns.
     */
    private static final int batchSize = 100;
    private static final int cacheTimeout = 300;
    /**
     * isDue never releases a row whose retry count is at or above this value. removeExpired also
     * passes it as its selection argument.
     */
    private static final int maxRetryLevel = 4;

    private static final int maxSizeBytes = 204800;
    private static final int retentionDays = 7;

    /**
     * Besides opening the database, this object is the monitor that every database method
     * synchronizes on, so writes, deletes and reads never overlap.
     */
    private final EventDbHelper dbHelper;

    /**
     * Created once by init and shared after that; getInstance creates it on first use.
     */
    private static EventStore instance = null;

    /**
     * Takes the Context from AppContext, builds the helper and then queues the expired-data
     * cleanup, so each store instance runs that cleanup once.
     */
    private EventStore() {
        //获取上下文，创建数据库
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
        postInitTask();
    }

    //供写入任务调用
    public static long insert(EventStore store, TrackingUrl record) {
        return store.insertRecord(record);
    }

    //供其它任务获取数据库类
    public static EventDbHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Creates the instance on first call through init, using AppContext's context.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }


    //初始化
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    //入口：添加一条埋点数据。
    public void addEvent(final EventInfo event) {
        try {
            // 通过 HandlerExecutor 执行写入任务
            HandlerExecutor.post(new AddEventTask(this, event));
        } catch (Throwable e) {
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 62),
                    StringDecoder.decode(new byte[]{}, 97) + e.getMessage());
        }
    }


    //添加数据：-1 失败，"主键ID"
    private long insertRecord(TrackingUrl record) {
        synchronized (dbHelper) {
            try {
                //判断数据格式是否可用
                if (!record.isValid()) {
                    Logger.warn(StringDecryptor.decrypt(new byte[]{}, 97),
                            StringDecoder.decode(new byte[]{}, 72) + record.getCategory());
                    return -1L;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase(); //可写入的数据库

                //转换数据格式
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecryptor.decrypt(new byte[]{}, 93), record.getAppId());
                contentValues.put(StringDecryptor.decrypt(new byte[]{}, 124), record.getAppKey());
                contentValues.put(StringDecoder.decode(new byte[]{}, 188), record.getCategory());
                contentValues.put(StringDecryptor.decrypt(new byte[]{}, 190), record.getTimestamp());
                contentValues.put(StringDecoder.decode(new byte[]{}, 107), record.getUrl());

                //获取 主键返回值。数据插入数据库
                long newRowId = database.insert(StringDecryptor.decrypt(new byte[]{}, 223), null, contentValues);
                Logger.info(StringDecoder.decode(new byte[]{}, 33),
                        StringDecryptor.decrypt(new byte[]{}, 187) + newRowId);

                // Logs the row count only in debug mode, since getRowCount runs an extra COUNT
                // query on every insert.
                if (Logger.debug) {
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 37),
                            StringDecryptor.decrypt(new byte[]{}, 112) + getRowCount());
                }
                return newRowId;
            } catch (Throwable t) {
                Logger.info(StringDecoder.decode(new byte[]{}, 86),
                        StringDecoder.decode(new byte[]{}, 221) + t.getMessage());
            }
            return -1L;
        }
    }

    private static final String tagPrefix = null;
    private static final String sourceName = null;

    //数据库类，提供增加、修改和删除数据库；存放数据库
    public static class EventDbHelper extends SQLiteOpenHelper {
        public static final String TABLE_EVENTS = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_COUNT = null;
        public static final String COLUMN_EXTRA = null;

        /**
         * A null cursor factory means the default one; the schema version is DB_VERSION (1).
         */
        public EventDbHelper(Context context) {
            super(context,
                    StringDecoder.decode(new byte[]{}, 212),
                    null,
                    DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so changing this statement has
            // no effect on devices that already have the table.
            db.execSQL(StringDecryptor.decrypt(new byte[]{}, 53));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;
    }

    /**
     * Called from the constructor; the cleanup runs later on HandlerExecutor, not on the thread
     * that built the store.
     */
    public void postInitTask() {
        HandlerExecutor.post(new ExpiredDataCleaner(this));
    }

    //过期数据删除
    public void removeExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selection = StringDecoder.decode(new byte[]{}, 235);
                String[] selectionArgs = {Long.toString(maxRetryLevel)};
                cursor = db.query(StringDecryptor.decrypt(new byte[]{}, 78),
                        new String[]{
                        },
                        selection,
                        selectionArgs,
                        null,
                        null,
                        StringDecryptor.decrypt(new byte[]{}, 137));
                // A zero count skips the delete, so an empty match costs only the query.
                if (cursor.getCount() != 0) {
                    int count = db.delete(
                            StringDecryptor.decrypt(new byte[]{}, 93),
                            selection,
                            selectionArgs);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 230),
                            StringDecoder.decode(new byte[]{}, 32)
                                    + count
                    );
                }
                if (Logger.debug) {
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 193),
                            StringDecryptor.decrypt(new byte[]{}, 250)
                            + getRowCount());
                }
            } catch (Exception e) {
                Logger.log(StringDecoder.decode(new byte[]{}, 149),
                        StringDecryptor.decrypt(new byte[]{}, 178)
                                + e
                        );
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 删除数据
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            int deleteCount = 0;
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase(); //可写入的数据库

                //拼接删除条件
                StringBuilder whereClause = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                whereClause.append(StringDecoder.decode(new byte[]{}, 149))
                        .append(StringDecoder.decode(new byte[]{}, 95))
                        .append(ids.get(0));
                int idsSize = ids.size();
                for (int i = 1; i < idsSize; i++) {
                    whereClause.append(StringDecoder.decode(new byte[]{}, 192))
                            .append(ids.get(i));
                }
                whereClause.append(StringDecoder.decode(new byte[]{}, 254));

                deleteCount = database.delete(StringDecoder.decode(new byte[]{}, 155),
                        whereClause.toString(),
                        null);
                Logger.info(StringDecoder.decode(new byte[]{}, 70),
                        StringDecoder.decode(new byte[]{}, 161) + deleteCount
                );
                // The count query runs in debug mode only.
                if (Logger.debug) {
                    Logger.info(StringDecryptor.decrypt(
                            new byte[]{
                                    (byte) (3),
                                    (byte) (103),
                                    (byte) (42),
                                    (byte) (69),
                                    (byte) (43),
                                    (byte) (66),
                                    (byte) (54),
                                    (byte) (89),
                                    (byte) (43),
                                    (byte) (102),
                                    (byte) (7),
                                    (byte) (105),
                                    (byte) (8),
                                    (byte) (111),
                                    (byte) (10),
                                    (byte) (120)
                            }, 66),
                            StringDecryptor.decrypt(new byte[]{}, 6)
                            + getRowCount());
                }
            } catch (Exception e) {
                Logger.error(
                        StringDecryptor.decrypt(new byte[]{}, 156),
                        StringDecoder.decode(new byte[]{}, 38)
                        + e);
                return 0;
            }
            return deleteCount;
        }
    }

    //标注上传失败的事件
    public void markFailed(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids != null && ids.size() > 0) {
                    StringDecryptor.decrypt(new byte[]{}, 112);
                    SQLiteDatabase db = null;
                    try {
                        db = dbHelper.getWritableDatabase();
                        db.beginTransaction();
                        // Each id is an int and is written into the SQL text by String.format,
                        // with no bound argument.
                        for (int id : ids) {
                            db.execSQL(String.format(
                                    StringDecoder.decode(new byte[]{}, 111),
                                    StringDecryptor.decrypt(new byte[]{}, 146),
                                    StringDecoder.decode(new byte[]{}, 157),
                                    StringDecoder.decode(new byte[]{}, 184),
                                    StringDecryptor.decrypt(new byte[]{}, 168),
                                    id
                            ));
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error(StringDecryptor.decrypt(new byte[]{}, 230),
                                StringDecoder.decode(new byte[]{}, 77)
                                + e.getMessage());
                    } finally {
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e2) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 0),
                                        StringDecoder.decode(new byte[]{}, 247) + e2.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable e3) {
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 30),
                        StringDecryptor.decrypt(new byte[]{}, 240) + e3.getMessage());
            }
        }
    }

    //查询待发送的数据
    public QueryResult queryEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase(); //只读数据库

                cursor = db.query(StringDecryptor.decrypt(new byte[]{}, 208),
                        null,
                        null,
                        null,
                        null,
                        null,
                        StringDecoder.decode(new byte[]{}, 15));

                // getColumnIndex returns -1 for a missing column, and reading that index would
                // throw and end in the generic catch.
                int columnIndexId = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 215));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 6));
                cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 210));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 211));
                int columnIndexTimestamp = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 6));
                int columnIndexUrl = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 243));
                int columnIndexRetryCount = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 8));

                //为每一行数据构建EventRecord
                ArrayList<TrackingUrl> events = new ArrayList<>();
                // Taken once so that every row in this pass is measured against the same moment.
                long ts = System.currentTimeMillis();
                int count = 0;
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(columnIndexRetryCount);
                    long timestamp = cursor.getLong(columnIndexTimestamp);
                    //未到发送时间的数据不返回
                    if (!isDue(ts, timestamp, retryCount)) {
                        continue;
                    }

                    int id = cursor.getInt(columnIndexId);
                    String url = cursor.getString(columnIndexUrl);

                    TrackingUrl record = new TrackingUrl();
                    record.setUrl(url);
                    record.setId(id);
                    record.setTimestamp(timestamp);
                    record.setRetryCount(retryCount);
                    events.add(record);

                    count++;
                    // Here count always equals events.size(), because skipped rows never reach the
                    // increment.
                    if (count >= batchSize) {
                        break;
                    }
                }
                boolean isDone = true;
                if (events.size() > 0) {
                    Logger.info(StringDecoder.decode(
                            new byte[]{
                                    (byte) (86),
                                    (byte) (84),
                                    (byte) (70),
                                    (byte) (56),
                                    (byte) (69),
                                    (byte) (51),
                                    (byte) (48),
                                    (byte) (85),
                                    (byte) (89),
                                    (byte) (65),
                                    (byte) (57),
                                    (byte) (57),
                                    (byte) (77),
                                    (byte) (70),
                                    (byte) (69),
                                    (byte) (47),
                                    (byte) (88),
                                    (byte) (106),
                                    (byte) (108),
                                    (byte) (99),
                                    (byte) (76),
                                    (byte) (103),
                                    (byte) (61),
                                    (byte) (61),
                                    (byte) (10)
                            }, 20),
                            StringDecryptor.decrypt(new byte[]{}, 153) + events.size());
                    isDone = false;
                    // moveToNext leaves the cursor after the last row only when the table was
                    // scanned to its end. If the cap was hit exactly on the final row, isDone
                    // stays false and the next call finds no records.
                    if (cursor.isAfterLast()) {
                        Logger.info(StringDecoder.decode(new byte[]{}, 1),
                                StringDecoder.decode(new byte[]{}, 93));
                        isDone = true;
                    }
                }
                return new QueryResult(count, events, isDone);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(StringDecryptor.decrypt(new byte[]{}, 195),
                        StringDecryptor.decrypt(new byte[]{}, 89), e);
                clearTable();
            } catch (Exception e) {
                Logger.info(StringDecoder.decode(new byte[]{}, 224), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Takes no lock of its own; its only caller, queryEvents, already holds the helper lock.
     * Failures are only printed.
     */
    private void clearTable() {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            //数据库表，删除所有数据
            database.delete(StringDecryptor.decrypt(new byte[]{}, 244), null, null);
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 246),
                    StringDecryptor.decrypt(new byte[]{}, 97));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries. It is used only for debug logging from
     * methods that already hold the lock.
     */
    public long getRowCount() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(database,
                StringDecryptor.decrypt(new byte[]{}, 77));
    }

    //判断数据是否已到可发送的时间：未重试过的总是可发送，达到最大重试次数的不再发送
    public boolean isDue(long currentTime, long timestamp, int retryCount) {
        if (retryCount > 0) {
            if (retryCount < maxRetryLevel) {
                return Math.abs(currentTime - timestamp) >=
                        TrackConfig.getIntervalMillis(retryCount - 1);
            } else {
                return false;
            }
        }
        return true;
    }
}
