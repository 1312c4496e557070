package app.bundle.tracking.core.device;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bundle.security.storage.asset.PrefsUtil;
import app.db.Uploader;

/**
 * The event filters of the tracking core, read from the app's store (comma-
 * separated names): the names the restricted mode still lets through, the
 * names diverted into slots, and the names kept on the device only.
 */
public class EventFilters {

    public static final String FILE = "tracking_filters";
    public static final String KEY_PASSED = "passed";
    public static final String KEY_DIVERTED = "diverted";
    public static final String KEY_LOCAL = "local";

    private static EventFilters instance;

    private final List<String> passed = new ArrayList<>();
    private final List<String> diverted = new ArrayList<>();
    private final List<String> local = new ArrayList<>();
    public long startedAt;

    public static synchronized EventFilters getInstance() {
        if (instance == null) instance = new EventFilters();
        return instance;
    }

    public synchronized void reload() {
        load(passed, KEY_PASSED);
        load(diverted, KEY_DIVERTED);
        load(local, KEY_LOCAL);
    }

    private static void load(List<String> list, String key) {
        list.clear();
        String names = PrefsUtil.getString(FILE, key, "");
        if (!TextUtils.isEmpty(names)) {
            list.addAll(Arrays.asList(names.split(",")));
        }
    }

    /** Marks the start of the tracking session. */
    public void startTimer() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized boolean isPassed(String name) {
        return passed.contains(name);
    }

    public synchronized int slotOf(String name) {
        return diverted.indexOf(name);
    }

    public synchronized boolean isLocal(String name) {
        return local.contains(name);
    }

    /** Keeps a diverted event on the device, marked with its slot. */
    public void storeDiverted(int slot, String name, Map<String, Object> extra) {
        HashMap<String, Object> data = new HashMap<>();
        if (extra != null) {
            data.putAll(extra);
        }
        data.put("slot", slot);
        Uploader.getInstance().saveOnly(name, data);
    }
}
