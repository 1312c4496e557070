/*
 * Runs the tracking core's event pipeline from a lazily created singleton. onEvent passes each
 * event through tryHandle, which drops or diverts it, then adds stored and base parameters. Until
 * init has run, the event is cached in TrackingConfig; after that it is kept local or saved to the
 * Uploader, with a flush once the stored count reaches the batch size. init sets up the clock,
 * store, session and timer, then replays the cached events. The activity callbacks measure the
 * span from an IBase activity's pause to the next IBase resume, and send stored events when the
 * last activity is destroyed.
 */
package app.bundle.tracking.core.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.ServerClock;
import app.bundle.tracking.core.config.TrackingConfig;
import app.db.Uploader;
import app.codec.StringDecoder;
import app.codec.TextDecoder;

public class EventTracker {

    public Context context;
    public static EventTracker instance;
    public boolean initialized = false;
    public long pausedAt = 0;
    public long updatedAt = 0;

    public static EventTracker getInstance() {
        if (instance == null) instance = new EventTracker();
        return instance;
    }

    public void recordFirstLaunch() {
        // The server time is written only when the value read back is 0, that is, unset.
        long firstTime = PrefsUtil.getLong(StringDecoder.decode(new byte[]{}, 180), 0L);
        if (firstTime == 0) {
            PrefsUtil.putLong(TextDecoder.decode(new byte[]{}, 206), ServerClock.getInstance().getServerDate().getTime());
        }
    }

    public void updateTimes() {
        updatedAt = ServerClock.getInstance().getServerDate().getTime();
        // pausedAt is set only when no span is open, so an open span isn't restarted.
        if (pausedAt == 0) pausedAt = ServerClock.getInstance().getServerDate().getTime();
    }

    public void removeKey(String key) {
        TrackingConfig.getInstance().removeKey(key);
    }

    public void saveToCache(String key, HashMap<String, String> data) {
        TrackingConfig.getInstance().saveMap(key, data);
    }

    public void ensureConfig() {
        TrackingConfig.getInstance().syncConfig();
    }

    /**
     * The session's map goes through onEvent under one fixed name, so it passes the same filters
     * and base parameters as any other event.
     */
    public void reportEvent(int what, String tag, String detail) {
        HashMap<String, Object> map = TrackingSession.getInstance().buildMap(what, tag, detail);
        onEvent(StringDecoder.decode(new byte[]{}, 53), map);
    }

    /**
     * Returns true when the event is dealt with and onEvent must stop. Tracking state 0 drops it.
     * A stored mode equal to a fixed value drops any name missing from the passed list. A name in
     * the diverted list is stored with its index as slot. The checks run in that order, so a
     * dropped event is never diverted.
     */
    public boolean tryHandle(String name, Map<String, Object> extra) {
        if (TrackingConfig.getInstance().getState() == 0) {
            Logger.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 102));
            return true;
        }
        String mode = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 95), "");
        if (StringDecoder.decode(new byte[]{}, 99).equals(mode) && !EventFilters.getInstance().isPassed(name)) {
            Logger.log(TextDecoder.decode(new byte[]{}, 121), name + TextDecoder.decode(new byte[]{}, 190) + mode + TextDecoder.decode(new byte[]{}, 110));
            return true;
        }
        // slotOf gives -1 for a name that isn't diverted.
        int pos = EventFilters.getInstance().slotOf(name);
        if (pos != -1) {
            Logger.log(TextDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 208) + name + TextDecoder.decode(new byte[]{}, 57) + extra);
            EventFilters.getInstance().storeDiverted(pos, name, extra);
            return true;
        }
        return false;
    }

    public void setTag(String tag) {
        PrefsUtil.putString(TextDecoder.decode(new byte[]{}, 190), tag);
    }

    /** Whether the feature flags' tag kept by {@link #setTag} leaves this part ("tracking", "upload") on. */
    public boolean isFlagOn(String flag) {
        // A substring test. With the tag "tracking=false,upload=true", isFlagOn("tracking") is
        // false and isFlagOn("upload") is true; with no tag stored, every flag is on.
        return !PrefsUtil.getString(TextDecoder.decode(new byte[]{}, 190), "").contains(flag + "=false");
    }

    public String getDailyTag() {
        long now = ServerClock.getInstance().getServerDate().getTime();
        // An unset time reads as 0, which for any current date is more than a day ago, so the
        // first branch is taken until a time is stored.
        long pos = PrefsUtil.getLong(StringDecoder.decode(new byte[]{}, 94), 0L);
        // at least one day (in milliseconds) since the stored time
        if (now - pos >= 86400000L) {
            return StringDecoder.decode(new byte[]{}, 240);
        } else {
            return StringDecoder.decode(new byte[]{}, 122);
        }
    }

    public synchronized void onEvent(String name, Map<String, Object> extras) {
        try {
            if (tryHandle(name, extras)) return;
            Map<String, Object> params;
            if (extras == null) {
                params = new HashMap<>();
            } else {
                // The caller's map is used as is, so it also receives every parameter added below.
                params = extras;
            }
            if (StringDecoder.decode(new byte[]{}, 220).equals(name) || StringDecoder.decode(new byte[]{}, 108).equals(name)) {
                // For these two names, the parameter set saved under the event's own name is
                // merged in and stays saved, since keep is 0.
                params.putAll(TrackingConfig.getInstance().fetchParams(name, 0));
            }
            putBaseParams(name, params);
            // Before init, the complete event, with its base parameters, waits in TrackingConfig.
            // activate later saves it, so its time and id are from when it happened.
            if (!initialized) {
                TrackingConfig.getInstance().cacheEvent(name, params);
                return;
            }
            TrackingSession.getInstance().onEvent(name, params);
            boolean keptLocal = tryKeepLocal(name, params);
            if (!keptLocal) {
                String body = new JSONObject(params).toString();
                Uploader.getInstance().saveEvent(name, body);
            }
            // The count is checked after every saved or local event; reaching Uploader.BATCH
            // triggers a flush.
            int count = Uploader.getInstance().count();
            if (count >= Uploader.BATCH) {
                Uploader.getInstance().flush();
            }
        } catch (Throwable e) {
            // Failures are logged and swallowed, so an event never throws into its caller.
            e.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 167) + e);
        }
    }

    /**
     * Names in the local list go to saveOnly and skip saveEvent.
     */
    public final boolean tryKeepLocal(String name, Map<String, Object> data) {
        if (EventFilters.getInstance().isLocal(name)) {
            Uploader.getInstance().saveOnly(name, data);
            return true;
        }
        return false;
    }

    /**
     * This skips the filters, the base parameters and the init check, uploads directly, then sends
     * what is pending.
     */
    public void logEvent(String name, HashMap<String, Object> data) {
        Uploader.getInstance().upload(name, new JSONObject(data).toString());
        Uploader.getInstance().sendPending();
    }

    public void logOnly(String name, HashMap<String, Object> extra) {
        Uploader.getInstance().saveOnly(name, extra);
    }

    /**
     * Loads the filters and the tracking state from the store; this does not depend on init.
     */
    public void onCreate(Application app) {
        EventFilters.getInstance().reload();
        TrackingConfig.getInstance().onCreate();
    }

    public void init(Context ctx) {
        // After a success this returns at once. If a step throws, initialized stays false, so a
        // later call runs the whole sequence again.
        if (initialized) return;
        Logger.log(TextDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 181));
        this.context = ctx;
        try {
            ensureConfig();
            TrackingConfig.getInstance().setValue(TextDecoder.decode(new byte[]{}, 118), 0);
            EventFilters.getInstance().startTimer();
            ServerClock.getInstance().syncWithServer();
            Uploader.getInstance().openStore(ctx);
            recordFirstLaunch();
            TrackingSession.getInstance().resetSession();
            UploadTimer.getInstance().init();
            TrackingConfig.getInstance().refresh();
            // activate saves the cached events through the Uploader, so the store must already be
            // open. sendPending then follows, so the replayed events go out too.
            TrackingConfig.getInstance().activate();
            Uploader.getInstance().sendPending();
            // This is set last, so onEvent keeps caching until every step has succeeded.
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(TextDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 116) + e);
        }
    }

    public void onActivityResume(Activity activity) {
        Logger.log(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 131) + activity.getLocalClassName());
        boolean ad = activity instanceof IBase;
        if (ad) {
            Logger.log(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 154) + pausedAt);
            // pausedAt is read and cleared under the tracker's lock, the same lock onEvent holds.
            synchronized (this) {
                if (pausedAt > 0) {
                    long now = ServerClock.getInstance().getServerDate().getTime();
                    // For example, a pause at 10000 and a resume at 13500 add 3500 ms. A
                    // non-positive span, as when the clock moved back, adds nothing but still
                    // clears pausedAt.
                    int delta = (int) (now - pausedAt);
                    pausedAt = 0;
                    if (delta > 0) {
                        TrackingSession.getInstance().addStay(delta);
                    }
                }
            }
            // A flush happens on every IBase resume, even when no span was measured.
            Uploader.getInstance().flush();
        }
    }

    public void onActivityPause(Activity activity) {
        Logger.log(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 23) + activity.getLocalClassName());
        boolean ad = activity instanceof IBase;
        if (ad) {
            // The first pause wins until a resume clears it.
            if (pausedAt == 0) {
                pausedAt = ServerClock.getInstance().getServerDate().getTime();
            }
        }
    }

    public void release() {
        UploadTimer.getInstance().release();
    }

    public void addCommonParams(Map<String, Object> map) {
        TrackingConfig.getInstance().addParams(map);
    }

    /**
     * Adds the name, the server time, a new random UUID per event, two stored ints (default 1), 1
     * or 0 for whether the clock synced, a stored string and the clock's elapsed realtime. The
     * common parameters go in last, so they override base keys of the same name.
     */
    public void putBaseParams(String name, Map<String, Object> extras) {
        extras.put(StringDecoder.decode(new byte[]{}, 55), name);
        extras.put(StringDecoder.decode(new byte[]{}, 48), ServerClock.getInstance().getServerDate().getTime());
        extras.put(TextDecoder.decode(new byte[]{}, 41), UUID.randomUUID().toString());
        Object before = TrackingConfig.getInstance().getValue(TextDecoder.decode(new byte[]{}, 73), 1);
        extras.put(StringDecoder.decode(new byte[]{}, 64), before);
        extras.put(StringDecoder.decode(new byte[]{}, 41), TrackingConfig.getInstance().getValue(StringDecoder.decode(new byte[]{}, 9), 1));
        extras.put(StringDecoder.decode(new byte[]{}, 19), ServerClock.getInstance().synced ? 1 : 0);
        extras.put(StringDecoder.decode(new byte[]{}, 28), PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 114), ""));
        extras.put(TextDecoder.decode(new byte[]{}, 40), ServerClock.getInstance().getElapsedRealtime());
        HashMap<String, Object> records = TrackingConfig.getInstance().records;
        if (records != null && records.size() > 0) {
            Logger.log(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 91) + records);
            extras.putAll(records);
        }
    }

    // Activities alive; when the last one goes, the stored events are sent.
    private int liveActivities = 0;

    public void attachBaseContext(Application app) {
        // An existing context, such as the one init set, is kept.
        if (context == null) context = app;
    }

    public synchronized void onActivityCreate() {
        liveActivities++;
    }

    public synchronized void onActivityDestroy() {
        // This counts down only to zero, and sending needs init. For example, create, create,
        // destroy, destroy sends on the second destroy, and a further destroy does nothing.
        if (liveActivities > 0 && --liveActivities == 0 && initialized) {
            Uploader.getInstance().sendPending();
        }
    }

    /**
     * The account id joins the common parameters, so every later event carries it under
     * "account_id".
     */
    public void setAccountId(String accountId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        addCommonParams(map);
    }
}
