package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.tracking.core.device.EventTracker;
import app.report.AppHolder;

/**
 * The event store of the tracking core (SQLite) and its upload: events wait in
 * the store and are posted as a JSON array, at most {@link #BATCH} a request, to
 * the address in the store setting {@link #KEY_URL}; a batch is deleted once
 * the server takes it (2xx). Events saved "only" stay on the device. The
 * feature flags can turn keeping (tracking) and upload off.
 */
public class Uploader {

    public static final int BATCH = 30;
    public static final String KEY_URL = "tracking.upload_url";
    private static final String TAG = "Uploader";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Uploader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private Store store;

    public static synchronized Uploader getInstance() {
        if (instance == null) instance = new Uploader();
        return instance;
    }

    /** Opens the store of this application. */
    public synchronized void openStore(Context context) {
        Context app = context.getApplicationContext();
        if (store == null || store.app != app) {
            store = new Store(app);
        }
    }

    private synchronized Store store() {
        openStore(AppHolder.getInstance().getApplication());
        return store;
    }

    public void saveEvent(String name, String body) {
        store().insert(name, body, 0);
    }

    public void saveOnly(String name, Map<String, Object> data) {
        store().insert(name, new JSONObject(data).toString(), 1);
    }

    /** Stores an event to be sent at once by {@link #sendPending()}. */
    public void upload(String name, String body) {
        saveEvent(name, body);
    }

    public int count() {
        return store().countToSend();
    }

    /** Sends one batch in the background. */
    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendBatch();
            }
        });
    }

    /** Sends every waiting batch in the background. */
    public void sendPending() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (sendBatch()) {
                    // next batch
                }
            }
        });
    }

    /** Posts the oldest batch; true when a full batch was taken and more may wait. */
    private boolean sendBatch() {
        String url = PrefsUtil.getString(KEY_URL, "");
        if (TextUtils.isEmpty(url) || !EventTracker.getInstance().isFlagOn("upload")) {
            return false;
        }
        List<Long> ids = new ArrayList<>();
        JSONArray batch = store().oldest(BATCH, ids);
        if (ids.isEmpty()) {
            return false;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, batch.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.error(TAG, "upload refused: " + response.code());
                return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, "upload failed: " + e);
            return false;
        }
        store().delete(ids);
        return ids.size() == BATCH;
    }

    private static final class Store extends SQLiteOpenHelper {
        final Context app;

        Store(Context app) {
            super(app, "tracking_events.db", null, 1);
            this.app = app;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, body TEXT, local INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void insert(String name, String body, int local) {
            if (!EventTracker.getInstance().isFlagOn("tracking")) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("body", body);
            values.put("local", local);
            getWritableDatabase().insert("events", null, values);
        }

        synchronized int countToSend() {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events WHERE local = ?", new String[]{"0"})) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        }

        synchronized JSONArray oldest(int limit, List<Long> ids) {
            JSONArray batch = new JSONArray();
            try (Cursor c = getReadableDatabase().rawQuery(
                    "SELECT _id, name, body FROM events WHERE local = ? ORDER BY _id LIMIT ?",
                    new String[]{"0", String.valueOf(limit)})) {
                while (c.moveToNext()) {
                    JSONObject item = new JSONObject();
                    item.put("name", c.getString(1));
                    item.put("body", new JSONObject(c.getString(2)));
                    batch.put(item);
                    ids.add(c.getLong(0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return batch;
        }

        synchronized void delete(List<Long> ids) {
            SQLiteDatabase db = getWritableDatabase();
            for (Long id : ids) {
                db.delete("events", "_id = ?", new String[]{String.valueOf(id)});
            }
        }
    }
}
