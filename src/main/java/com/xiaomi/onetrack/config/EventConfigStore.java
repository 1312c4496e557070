/*
 * Keeps per-key config records in SQLite through dbHelper and serves them to callers from an
 * in-memory cache. Writes and deletes run as tasks posted to AsyncHandler, and reads go through
 * fetchConfig, which posts a RecordQuery and waits up to five seconds for its row. configCache
 * holds loaded entries, and staleKeys marks keys whose stored row was rewritten after loading.
 * getEntry and findItem reload a key when it is missing from the cache or flagged stale. The typed
 * getters pick one object out of an entry's extras array and fall back to the caller's default
 * whenever the lookup or the conversion fails.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.db.AsyncHandler;
import com.xiaomi.onetrack.event2.AppContext;
import app.bundle.security.storage.asset.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.StringDecryptor;
import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;

public class EventConfigStore {

    private static final String logTag = null;
    /**
     * Fallback sample percentage, used by parseSampleRate when the stored value is absent, out of
     * range or unreadable.
     */
    private static final int DEFAULT_PERCENT = 100;
    private DatabaseHelper dbHelper;
    /**
     * Filled only by fetchConfig, and only with non-null rows; refresh removes a key so its next
     * read goes back to the database.
     */
    private ConcurrentHashMap<String, EventConfig> configCache = new ConcurrentHashMap<>();
    /**
     * TRUE means the row was saved after it was cached and must be reloaded on the next getEntry
     * or findItem; fetchConfig resets it to FALSE once a row loads.
     */
    private ConcurrentHashMap<String, Boolean> staleKeys = new ConcurrentHashMap<>();

    /**
     * Runs once, through InstanceHolder, so the helper is built against the application context
     * from AppContext.
     */
    private EventConfigStore() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees exactly one INSTANCE even when several threads race.
     */
    public static class InstanceHolder {
        private static final EventConfigStore INSTANCE = new EventConfigStore();

        private InstanceHolder() {}

        public static EventConfigStore get() {
            return INSTANCE;
        }
    }

    public static EventConfigStore getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Static accessors giving code outside the instance access to the private helper and to the
     * save routine.
     */
    public static DatabaseHelper getDbHelper(EventConfigStore manager) {
        return manager.dbHelper;
    }

    /**
     * Runs saveToDatabase directly on the calling thread rather than posting it, unlike update.
     */
    public static void saveEntries(EventConfigStore manager, ArrayList<EventConfig> entries) {
        manager.saveToDatabase(entries);
    }

    /**
     * Copies the list so later changes by the caller cannot alter the queued batch; returns at
     * once, before anything is written.
     */
    public void update(List<EventConfig> entries) {
        AsyncHandler.post(new BatchInsertTask(new ArrayList<>(entries)));
    }

    /**
     * Blocks until the delete task has run, then drops the cached entry, so the next getEntry
     * queries the database and finds no row. If waiting fails, the error is printed and the cache
     * entry is still removed.
     */
    public void refresh(String name) {
        DeleteTask task = new DeleteTask(name);
        FutureTask<Boolean> futureTask = new FutureTask<>(task, null);
        AsyncHandler.post(futureTask);

        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        configCache.remove(name);
    }

    class DeleteTask implements Runnable {
        private String name;

        public DeleteTask(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // Deletes the rows whose name column matches the bound name and returns how many
                // went; only a count above zero is logged.
                int deleted = db.delete(StringDecoder2.decode(new byte[]{ 82, 65, 110, 71, 53, 112, 104 }, 126), StringDecoder2.decode(new byte[]{}, 95), new String[]{name});
                if (deleted > 0 && Logger.debug) {
                    Logger.info(StringDecoder2.decode(new byte[]{ 82, 65, 110, 71, 53, 112, 104 }, 126), StringDecryptor.decrypt(new byte[]{ 68, -66, -118, 79, -25, -85, 11, 112, -23, -101, 0, 75, -30, -121, 89 }, 35) + name);
                }
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{ 82, 65, 110, 71, 53, 112, 104 }, 126), StringDecoder2.decode(new byte[]{ -54, -21, 92, -50, 41, -27, 106, 125, 2, 0, 103, -53, 93, -54, 83 }, 9) + name, e);
            } finally {
                // Posted as a further task so the flag changes on the handler's queue; it only
                // flips keys already tracked in staleKeys and never adds a new one.
                AsyncHandler.post(() -> {
                    if (staleKeys.containsKey(name)) {
                        staleKeys.put(name, Boolean.TRUE);
                    }
                });
            }
        }
    }

    class BatchInsertTask implements Runnable {
        private ArrayList<EventConfig> entries;

        BatchInsertTask(ArrayList<EventConfig> entries) {
            this.entries = entries;
        }

        @Override
        public void run() {
            saveToDatabase(this.entries);
        }
    }

    /**
     * Upserts every entry inside one transaction: for each name it counts matching rows and
     * updates when any exist, otherwise inserts. Any exception skips setTransactionSuccessful, so
     * endTransaction rolls back the whole batch.
     */
    private void saveToDatabase(ArrayList<EventConfig> entries) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            String whereClause = StringDecoder2.decode(new byte[]{}, 95);

            for (EventConfig entry : entries) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.decode(new byte[]{}, 130), entry.name);
                values.put(StringDecryptor.decrypt(new byte[]{}, 210), entry.expireTime);

                // extras and content are only written when non-null, so an update with a null
                // field keeps the column's existing value.
                if (entry.extras != null) {
                    values.put(StringDecoder2.decode(new byte[]{}, 125), entry.extras.toString());
                }
                if (entry.content != null) {
                    values.put(StringDecoder2.decode(new byte[]{}, 169), entry.content);
                }

                boolean exists = DatabaseUtils.queryNumEntries(db, StringDecryptor.decrypt(new byte[]{}, 196), whereClause, new String[]{entry.name}) > 0;

                if (exists) {
                    int rowsAffected = db.update(StringDecoder2.decode(new byte[]{}, 1), values, whereClause, new String[]{entry.name});
                    Logger.info(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 176) + rowsAffected);
                } else {
                    long rowId = db.insert(StringDecoder2.decode(new byte[]{}, 246), null, values);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 234), StringDecryptor.decrypt(new byte[]{}, 17) + rowId);
                }
                // Flagged before the commit; if a later entry fails and the batch rolls back,
                // these flags stay TRUE and only cause one extra reload.
                staleKeys.put(entry.name, Boolean.TRUE);
            }
            // Reached only when every entry went through; the finally block then commits via
            // endTransaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 136), StringDecryptor.decrypt(new byte[]{}, 115), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(StringDecryptor.decrypt(new byte[]{}, 129), StringDecryptor.decrypt(new byte[]{}, 137) + e);
                }
            }
        }
    }

    /**
     * Loads the first row matching the bound key, reading columns by position: 0 id, 1 name, 2
     * expire time, 3 extras JSON, 4 content. Returns null when no row matches or anything throws.
     */
    class RecordQuery implements Callable<EventConfig> {
        private final String key;
        RecordQuery(String key) {
            this.key = key;
        }
        @Override
        public EventConfig call() {
            EventConfig entry = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = dbHelper.getReadableDatabase();
                cursor = db.rawQuery(StringDecryptor.decrypt(new byte[]{ 21, 31, 86, 103, 105, 25, 43, 115, 78, 7, 125, 63, 105, 19, 20, 4, 39, 82, 97, 48, 102, 27, 78, 105, 2, 29, 108, 57, 105, 73, 17, 95, 20, 115, 103, 25, 16, 5, 101, 66, 105, 40, 102, 70, 106, 7, 99, 33, 76, 29, 71, 41, 66, 56, 15, 0, 84, 53, 122 }, 72), new String[]{key});
                if (cursor.moveToFirst()) {
                    entry = new EventConfig();
                    entry.id = cursor.getInt(0);
                    entry.name = cursor.getString(1);
                    entry.expireTime = cursor.getLong(2);
                    String extrasStr = cursor.getString(3);
                    // A null or empty extras column becomes an empty JSONObject, so later optX
                    // lookups on extras return defaults instead of failing.
                    entry.extras = (extrasStr != null && !extrasStr.isEmpty()) ? new JSONObject(extrasStr) : new JSONObject();
                    // The sample rate is derived once at load time and clamped by parseSampleRate,
                    // e.g. a stored 150 becomes 100.
                    entry.sampleRate = getSampleRate(entry.extras);
                    entry.content = cursor.getString(4);
                }
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{ 21, 105, 86, 32, -27, 10, 59, 106, -13 }, 125), StringDecryptor.decrypt(new byte[]{ 29, -39, -120, -8, -56, -67, -17, -69, 90, 78, -32, 19, -71, 8 }, 5) + e.getMessage());
            } finally {
                // Only the cursor is closed here; the database object is left open for dbHelper to
                // manage.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return entry;
        }
    }

    public String getValue(String key) {
        EventConfig config = getEntry(key);
        // An empty string, not null, when no entry exists.
        return (config != null) ? config.content : "";
    }

    public int getVersion(String key) {
        EventConfig config = getEntry(key);
        if (config != null && config.extras != null) {
            // Returns 0 both when there is no entry and when the field is absent, since optInt
            // defaults to 0.
            return config.extras.optInt(StringDecoder2.decode(new byte[]{}, 244));
        }
        return 0;
    }

    /**
     * Returns null for a null or empty key. When the cached copy is missing or stale it reloads
     * first; if that reload finds no row, the previously cached entry, possibly stale, is returned
     * unchanged.
     */
    public EventConfig getEntry(String key) {
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 60), StringDecryptor.decrypt(new byte[]{}, 148) + key);
        if (TextUtils.isEmpty(key)) return null;

        Logger.info(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 114) + staleKeys + StringDecryptor.decrypt(new byte[]{}, 173) + String.valueOf(configCache.get(key)));

        try {
            boolean needRefresh = configCache.get(key) == null || (staleKeys.containsKey(key) && staleKeys.get(key));
            if (needRefresh) {
                fetchConfig(key);
            }
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 11), StringDecryptor.decrypt(new byte[]{}, 135) + e.getMessage());
        }
        return configCache.get(key);
    }

    /**
     * Unlike getEntry, this reloads only when the key is absent, not when it is flagged stale. A
     * per-event value found through getInt takes priority; -1 signals that none exists, and the
     * entry's own sampleRate is used instead. With no entry it returns 100.
     */
    public long getSampleRate(String key, String eventName) {
        if (TextUtils.isEmpty(key)) return 100;

        try {
            if (configCache.get(key) == null) {
                fetchConfig(key);
            }
            if (configCache.get(key) != null) {
                int expirePercent = getInt(key, eventName, StringDecryptor.decrypt(new byte[]{}, 53), -1);
                // Example: no item for the event and extras giving 30 yields 30; an item for the
                // event holding 5 yields 5, and that per-event value is returned without clamping.
                if (expirePercent == -1) {
                    EventConfig config = configCache.get(key);
                    if (config != null) {
                        Logger.info(StringDecryptor.decrypt(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 223) + config.sampleRate);
                        return config.sampleRate;
                    }
                }
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 156) + expirePercent);
                return expirePercent;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 137), StringDecryptor.decrypt(new byte[]{}, 185) + e.toString());
        }
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 237));
        return 100;
    }

    /**
     * False when there is no entry or when extras has no key of that name; otherwise optBoolean
     * also accepts the strings "true" and "false".
     */
    public boolean isEnabled(String configKey, String itemName) {
        try {
            EventConfig config = getEntry(configKey);
            if (config != null && config.extras != null) {
                if (config.extras.has(itemName)) {
                    return config.extras.optBoolean(itemName);
                }
            }
            return false;
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 30) + e.toString());
            return false;
        }
    }

    /**
     * item.getBoolean throws when the field is missing or not a boolean, and the catch turns that
     * into defValue; the other typed getters below follow the same pattern.
     */
    public boolean getBoolean(String key, String extra, String name, boolean defValue) {
        try {
            JSONObject item = findItem(key, extra);
            if (item == null) {
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 189), StringDecryptor.decrypt(new byte[]{}, 57));
                return defValue;
            }
            return item.getBoolean(name);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 144), StringDecryptor.decrypt(new byte[]{}, 93) + e.toString());
            return defValue;
        }
    }

    public String getString(String key, String extra, String name, String defValue) {
        try {
            JSONObject item = findItem(key, extra);
            if (item == null) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 163));
                return defValue;
            }
            return item.getString(name);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 196) + e.toString());
            return defValue;
        }
    }

    public String getExtra(String key) {
        EventConfig config = getEntry(key);
        // optString yields an empty string when the field is absent, matching the empty string
        // returned for a missing entry.
        return (config != null && config.extras != null) ? config.extras.optString(StringDecryptor.decrypt(new byte[]{}, 66)) : "";
    }

    /**
     * getInt also accepts numeric strings and truncates doubles; a missing field ends in defValue
     * through the catch.
     */
    public int getInt(String key, String extra, String name, int defValue) {
        try {
            JSONObject item = findItem(key, extra);

            if (item == null) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 97), StringDecryptor.decrypt(new byte[]{}, 140));
                return defValue;
            }
            return item.getInt(name);
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 73), StringDecryptor.decrypt(new byte[]{}, 222) + e.toString());
            return defValue;
        }
    }

    public long getLong(String key, String extra, String name, long defValue) {
        try {
            JSONObject item = findItem(key, extra);

            if (item == null) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 183), StringDecryptor.decrypt(new byte[]{}, 61));
                return defValue;
            }
            return item.getLong(name);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 54), StringDecryptor.decrypt(new byte[]{}, 83) + e.toString());
            return defValue;
        }
    }

    public double getDouble(String key, String extra, String name, double defValue) {
        try {
            JSONObject item = findItem(key, extra);
            if (item == null) {
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 111), StringDecryptor.decrypt(new byte[]{}, 40));
                return defValue;
            }
            return item.getDouble(name);
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 196), StringDecryptor.decrypt(new byte[]{}, 56) + e.toString());
            return defValue;
        }
    }

    /**
     * Runs the query on the AsyncHandler thread and waits on the caller's thread for at most five
     * seconds. On timeout or failure the cache and flags stay as they were, and the queued query
     * is not cancelled, so it may still complete with its result discarded.
     */
    public void fetchConfig(String key) {
        RecordQuery query = new RecordQuery(key);
        FutureTask<EventConfig> futureTask = new FutureTask<>(query);
        AsyncHandler.post(futureTask);

        try {
            EventConfig config = futureTask.get(5, TimeUnit.SECONDS);
            // A null row leaves any existing cache entry in place instead of clearing it.
            if (config != null) {
                configCache.put(key, config);
                staleKeys.put(key, Boolean.FALSE);

                if (Logger.debug) {
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 147), StringDecryptor.decrypt(new byte[]{}, 245) + key + StringDecoder2.decode(new byte[]{}, 135) + config.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 112), StringDecryptor.decrypt(new byte[]{}, 184) + e.toString());
        }
    }

    /**
     * Needs both a key and an item name. After the same reload check as getEntry, it scans the
     * entry's extras array and returns the first object whose name field equals extra; a
     * non-object element throws, is caught, and yields null.
     */
    private JSONObject findItem(String event_name, String extra) {
        if (TextUtils.isEmpty(event_name) || TextUtils.isEmpty(extra)) return null;

        try {
            boolean needRefresh = configCache.get(event_name) == null || (staleKeys.containsKey(event_name) && staleKeys.get(event_name));
            if (needRefresh) {
                fetchConfig(event_name);
            }

            EventConfig config = configCache.get(event_name);
            if (config != null && config.extras != null) {
                JSONArray array = config.extras.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 207));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (TextUtils.equals(extra, item.optString(StringDecryptor.decrypt(new byte[]{}, 70)))) {
                            if (Logger.debug) {
                                Logger.info(StringDecryptor.decrypt(new byte[]{ 69, 88, 52, 81, 100, 104, 57, 52, 80, 70, 52, 84, 99, 104, 120, 57, 71, 110, 56, 78, 10 }, 82), StringDecoder2.decode(new byte[]{}, 128) + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 93) + e.toString());
        }
        return null;
    }

    /**
     * Clamps to the 0..100 range by falling back rather than by saturating: 40 stays 40, while -5
     * and 150 both become 100. A null extras throws inside the try and also yields 100.
     */
    private static int parseSampleRate(JSONObject extras) {
        int percent = DEFAULT_PERCENT;
        try {
            percent = extras.optInt(StringDecoder2.decode(new byte[]{}, 91), DEFAULT_PERCENT);
            if (percent < 0 || percent > 100) {
                percent = DEFAULT_PERCENT;
            }
        } catch (Exception e) {
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 155) + e.getMessage());
        }
        return percent;
    }

    /**
     * Public entry point that RecordQuery uses to compute sampleRate from freshly read extras.
     */
    public static int getSampleRate(JSONObject extras) {
        return parseSampleRate(extras);
    }
}
