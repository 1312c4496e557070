package app.bundle.tracking.core.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;

/**
 * Settings and state of the event-tracking core, kept in the app's store: the
 * tracking state (0 = off), named int values, named parameter sets, the common
 * parameters added to every event, and the events that came before init.
 */
public class TrackingConfig {

    private static final String FILE = "tracking_config";
    private static final String KEY_STATE = "tracking.state";
    private static final String VALUE_PREFIX = "tracking.value.";

    private static TrackingConfig instance;

    public HashMap<String, Object> records = new HashMap<>();
    private final List<Object[]> pending = new ArrayList<>();
    private int state = 1;

    public static synchronized TrackingConfig getInstance() {
        if (instance == null) instance = new TrackingConfig();
        return instance;
    }

    public void onCreate() {
        syncConfig();
    }

    /** Reads the tracking state from the store. */
    public void syncConfig() {
        state = PrefsUtil.getInt(KEY_STATE, 1);
    }

    public void refresh() {
        syncConfig();
    }

    public int getState() {
        return state;
    }

    public void setValue(String key, int value) {
        PrefsUtil.putInt(VALUE_PREFIX + key, value);
    }

    public Object getValue(String key, int defaultValue) {
        return PrefsUtil.getInt(VALUE_PREFIX + key, defaultValue);
    }

    public void saveMap(String key, HashMap<String, String> map) {
        PrefsUtil.putString(FILE, key, new JSONObject(map).toString());
    }

    public void removeKey(String key) {
        PrefsUtil.putString(FILE, key, null);
    }

    /** The parameter set saved under key; {@code keep} 0 leaves it saved, otherwise it is removed. */
    public Map<String, Object> fetchParams(String key, int keep) {
        HashMap<String, Object> params = new HashMap<>();
        String json = PrefsUtil.getString(FILE, key, null);
        if (json == null) {
            return params;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                params.put(name, object.get(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (keep != 0) {
            removeKey(key);
        }
        return params;
    }

    public void addParams(Map<String, Object> map) {
        if (map != null) {
            records.putAll(map);
        }
    }

    /** Keeps an event that came before init. */
    public synchronized void cacheEvent(String name, Map<String, Object> params) {
        pending.add(new Object[]{name, params});
    }

    /** Hands the events kept before init to the uploader's store. */
    public synchronized void activate() {
        for (Object[] event : pending) {
            @SuppressWarnings("unchecked")
            Map<String, Object> params = (Map<String, Object>) event[1];
            Uploader.getInstance().saveEvent((String) event[0], new JSONObject(params).toString());
        }
        pending.clear();
    }
}
