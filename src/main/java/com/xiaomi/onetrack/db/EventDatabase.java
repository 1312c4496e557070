/*
 * Stores tracking events in one SQLite table behind a lazily created singleton, encrypting each
 * event's extras JSON with AES on insert and decrypting it when batches are read back. Writes
 * arrive through insertAsync, which posts an InsertEventTask to AsyncHandler, or through
 * insertEvent. Both writes and deletes synchronize on the shared DatabaseHelper. A reader calls
 * queryEvents with a priority bound to get decoded JSON objects plus their row ids, then hands
 * those ids to deleteByIds, which also refreshes TrackConfig's empty flag. Construction queues an
 * ExpiredEventCleaner, and the first initialize registers a broadcast receiver.
 */
package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventInfo;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.crypto.StorageKey;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.util.TrackingState;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase {
    private static final String TAG;
    private static final String TABLE_NAME;
    private static final boolean DEBUG_ENABLED = false;
    private static EventDatabase instance;
    /**
     * One receiver object is shared by the class; registerReceiver runs only from the initialize
     * call that creates the instance, so this class registers it at most once per process.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    /**
     * Character budget for one queryEvents batch; the loop stops once the running sum reaches this
     * value, so a batch can overshoot it by the length of its last row.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    /**
     * Byte limit for the encrypted extras; insert drops an event whose ciphertext is longer than
     * this instead of storing it.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final int MAX_QUERY_ROWS = 300;
    private static final int EXPIRE_DAYS = 7;
    private DatabaseHelper dbHelper;

    /**
     * The helper is assigned before scheduleInit, so the posted cleaner task already finds a
     * non-null dbHelper on this instance.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);

        //异步进行初始化
        scheduleInit();
    }

    public static DatabaseHelper getDbHelper(EventDatabase eventDatabase) {
        return eventDatabase.dbHelper;
    }

    /**
     * Adds two actions to one filter and registers the shared receiver on the given context;
     * initialize calls this while holding the class lock.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(new byte[]{}, 233));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 250));

        context.registerReceiver(receiver, filter);
    }

    /**
     * A null where clause deletes every row; failures are printed and swallowed, so callers cannot
     * tell whether the table was emptied.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder2.decode(new byte[]{}, 185), null, null);
            Logger.log(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 78));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * insert uses this count only for debug logging, and deleteByIds uses it to decide the empty
     * flag.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 229));
    }

    /**
     * The null check here takes no lock; initialize repeats it under the class lock so only one
     * instance is created.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            initialize(AppContext.getContext());
        }
        return instance;
    }

    /**
     * The AES key passed on is the bytes of the hex text of StorageKey's key, not the raw key
     * bytes; decrypt derives it the same way, so both must stay in step.
     */
    public static byte[] encrypt(String value) {
        byte[] key = StorageKey.getKey();
        String keyValue = HashUtils.toHexString(key, true);
        return AesCipher.encrypt(value.getBytes(), keyValue.getBytes());
    }

    /**
     * Returns null when AesCipher.decrypt does; queryEvents skips any row whose text does not
     * parse as JSON.
     */
    public static String decrypt(byte[] value) {
        byte[] key = StorageKey.getKey();
        String keyValue = HashUtils.toHexString(key, true);
        byte[] plain = AesCipher.decrypt(value, keyValue.getBytes());
        return plain == null ? null : new String(plain);
    }

    public static void insertEvent(EventDatabase eventDatabase, EventInfo eventInfo) {
        eventDatabase.insert(eventInfo);
    }

    /**
     * Validation, encryption, the size check and the insert all run under the dbHelper lock that
     * deleteByIds also takes, so an insert never interleaves with a batch delete.
     */
    private void insert(EventInfo eventInfo) {
        synchronized (dbHelper) {
            if (!eventInfo.isValid()) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 122) + eventInfo.getPkgName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 110), eventInfo.getEventType());
            values.put(StringDecryptor.decrypt(new byte[]{}, 2), eventInfo.getEventName());
            values.put(StringDecryptor.decrypt(new byte[]{}, 78), eventInfo.getPkgName());
            values.put(StringDecoder2.decode(new byte[]{}, 131), eventInfo.getPriority());
            // The stored time is taken when the row is written.
            values.put(StringDecoder2.decode(new byte[]{}, 94), Long.valueOf(System.currentTimeMillis()));

            String dataStr = eventInfo.getExtras().toString();
            byte[] data = encrypt(dataStr);
            // The limit applies after encryption, so a 204801-byte ciphertext is logged and
            // dropped even if the plain JSON was smaller.
            if (data.length > MAX_BLOB_SIZE) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 237), StringDecryptor.decrypt(new byte[]{}, 167));
                return;
            }
            values.put(StringDecryptor.decrypt(new byte[]{}, 143), data);

            long rowId = db.insert(StringDecoder2.decode(new byte[]{}, 100), null, values);
            Logger.log(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 134) + rowId);
            // SQLiteDatabase.insert returns -1 on failure; only a successful write updates the
            // tracking time and clears the empty flag.
            if (rowId != -1) {
                if (Logger.debug) {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 87), StringDecryptor.decrypt(new byte[]{}, 227) + getCount());
                }

                long sendTime = System.currentTimeMillis();
                // The last-event time moves only for events whose package name equals this one
                // fixed value.
                if (StringDecoder2.decode(new byte[]{}, 71).equals(eventInfo.getPkgName())) {
                    TrackingState.setLastEventTime(sendTime);
                }
                TrackConfig.setDatabaseEmpty(false);
            }
        }
    }

    /**
     * The context argument is used only to register the receiver; the database itself opens with
     * AppContext.getContext() in the constructor.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    // 创建唯一实例
                    instance = new EventDatabase();
                    registerReceiver(context);
                }
            }
        }
    }

    /**
     * The write happens later on AsyncHandler, so the row may not exist yet when this returns.
     */
    public synchronized void insertAsync(EventInfo eventInfo) {
        AsyncHandler.post(new InsertEventTask(this, eventInfo));
    }

    /**
     * Reads all rows in a fixed sort order and returns null when the first row's priority exceeds
     * the bound, when no row parses, or on any error; otherwise it returns the parsed objects,
     * their count, their ids and whether the reading is finished.
     */
    public QueryResult queryEvents(int priority) {
        Cursor cursor = null;
        try {
            QueryResult result;
            cursor = dbHelper.getReadableDatabase().query(StringDecoder2.decode(new byte[]{}, 188), null, null, null, null, null,
                    StringDecryptor.decrypt(new byte[]{}, 134));

            int idIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 226));
            int logTimeIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 163));
            cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 12));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 163));
            int priorityIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 130));
            int dataBlobIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 91));
            int sizeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 88));

            JSONArray array = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean firstRow = true;
            int totalSize = 0;

            int row = 0;
            long rowId;
            String mData;

            while (cursor.moveToNext()) {
                rowId = cursor.getLong(idIndex);
                cursor.getLong(sizeIndex);
                cursor.getString(logTimeIndex);

                byte[] data = cursor.getBlob(dataBlobIndex);
                String dataString = null;
                if (data != null) {
                    dataString = decrypt(data);
                }

                //只判断第一条记录的优先级
                if (firstRow) {
                    // With priority 1, a first row of priority 2 returns null at once, while a
                    // first row of 0 or 1 lets every later row in regardless of its own priority.
                    int dbPriority = cursor.getInt(priorityIndex);
                    if (dbPriority > priority) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 234) + priority + StringDecryptor.decrypt(new byte[]{}, 55) + dbPriority);
                        return null;
                    } else {
                        firstRow = false;
                    }
                }

                mData = dataString;
                // A row that fails to parse adds nothing to row, ids or totalSize, and since its
                // id is never returned, deleteByIds will not remove it.
                try {
                    JSONObject object = new JSONObject(mData);
                    array.put(object);
                    ids.add(rowId);
                    row++;           //记录数加一
                } catch (Exception e) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 192), e);
                    continue;
                }

                // totalSize counts characters of decrypted JSON text, not stored blob bytes.
                totalSize += mData.length();
                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 27), StringDecryptor.decrypt(new byte[]{}, 248) + totalSize);
                    break;
                }
            }

            if (ids.size() > 0) {
                boolean isLast;
                //是否查询结束
                if (cursor.isAfterLast()) {
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 74));
                    isLast = true;
                } else if (cursor.getInt(priorityIndex) <= priority) {
                    isLast = false;
                } else {
                    isLast = true;
                }

                result = new QueryResult(array, row, ids, isLast);
            } else {
                return null;
            }

            return result;
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 199), StringDecryptor.decrypt(new byte[]{}, 188), e);
            clearTable(); //清除所有数据
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 130), "", e);
        } finally {
            // The finally block closes the cursor on every path, including the early null returns
            // inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void scheduleInit() {
        // Called from the constructor, so the cleaner runs on AsyncHandler only after the instance
        // exists.
        AsyncHandler.post(new ExpiredEventCleaner(this));
    }

    //根据ID批量删除数据库中的数据
    public int deleteByIds(ArrayList<Long> ids) {
        // Takes the same lock as insert; a null or empty list returns 0 without opening the
        // database.
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only a sizing hint: the first id's length plus one separator, times the count,
                // plus 16. Three ids starting with 1234 give (4+1)*3+16 = 31, and the builder
                // grows if later ids are longer.
                int capacity = (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16;

                //根据id号批量删除
                StringBuilder idStringBuilder = new StringBuilder(capacity);
                // The where clause is assembled from fixed pieces and long ids, so only digits
                // come from the caller, and no selection arguments are passed.
                idStringBuilder.append(StringDecoder2.decode(new byte[]{}, 7));
                idStringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 48)).append(ids.get(0));
                int idSize = ids.size();
                for (int i = 1; i < idSize; i++) {
                    idStringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 143)).append(ids.get(i));
                }
                idStringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 132));
                int deleted = db.delete(StringDecryptor.decrypt(new byte[]{}, 104), idStringBuilder.toString(), null);
                Logger.log(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 198) + deleted);

                // The count goes through getInstance() rather than this; the empty flag becomes
                // true only when no rows remain.
                long size = getInstance().getCount();
                if (size == 0) {
                    TrackConfig.setDatabaseEmpty(true);
                } else {
                    TrackConfig.setDatabaseEmpty(false);
                }
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 228) + size);
                return deleted;
            } catch (Exception e) {
                // On failure the empty flag is left unchanged and 0 is returned, so callers cannot
                // tell an error from deleting nothing.
                Logger.error(StringDecryptor.decrypt(new byte[]{}, 243), StringDecryptor.decrypt(new byte[]{}, 209) + e);
                return 0;
            }
        }
    }

    /**
     * Opens the database at version 1; onCreate runs a single statement to build the schema, and
     * onUpgrade does nothing, so raising the version keeps existing tables as they are.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_DATA = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 81), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = StringDecryptor.decrypt(new byte[]{}, 227);
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    static {
        TAG = StringDecoder2.decode(new byte[]{}, 5);
        TABLE_NAME = StringDecoder2.decode(new byte[]{}, 184);
    }
}
