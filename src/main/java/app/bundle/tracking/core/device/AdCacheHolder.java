package app.bundle.tracking.core.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.bundle.security.storage.asset.Logger2;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.ServerClock;
import app.bundle.tracking.core.config.EmptyHolder;
import app.db.Uploader;
import app.codec.StringDecoder;
import app.codec.TextDecoder;

public class AdCacheHolder {

    public Context context;
    public static AdCacheHolder instance;
    public boolean url = false;
    public long size = 0;
    public long label = 0;

    public static AdCacheHolder getInstance() {
        if (instance == null) instance = new AdCacheHolder();
        return instance;
    }

    public void recordFirstLaunch() {
        long firstTime = PrefsUtil.getLong(StringDecoder.decode(new byte[]{}, 180), 0L);
        if (firstTime == 0) {
            PrefsUtil.putLong(TextDecoder.decode(new byte[]{}, 206), ServerClock.getInstance().getServerDate().getTime());
        }
    }

    public void updateTimes() {
        label = ServerClock.getInstance().getServerDate().getTime();
        if (size == 0) size = ServerClock.getInstance().getServerDate().getTime();
    }

    public void removeKey(String key) {
        EmptyHolder.getInstance().removeKey(key);
    }

    public void saveToCache(String key, HashMap<String, String> data) {
        EmptyHolder.getInstance().saveMap(key, data);
    }

    public void ensureConfig() {
        EmptyHolder.getInstance().syncConfig();
    }

    public void reportEvent(int what, String tag, String detail) {
        HashMap<String, Object> map = AdManager.getInstance().buildMap(what, tag, detail);
        onEvent(StringDecoder.decode(new byte[]{}, 53), map);
    }

    public boolean tryHandle(String name, Map<String, Object> extra) {
        if (EmptyHolder.getInstance().getState() == 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 102));
            return true;
        }
        String mode = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 95), "");
        if (StringDecoder.decode(new byte[]{}, 99).equals(mode) && !AdDisplay.getInstance().isBlocked(name)) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 121), name + TextDecoder.decode(new byte[]{}, 190) + mode + TextDecoder.decode(new byte[]{}, 110));
            return true;
        }
        int pos = AdDisplay.getInstance().indexOf(name);
        if (pos != -1) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 208) + name + TextDecoder.decode(new byte[]{}, 57) + extra);
            AdDisplay.getInstance().store(pos, name, extra);
            return true;
        }
        return false;
    }

    public void setTag(String tag) {
        PrefsUtil.putString(TextDecoder.decode(new byte[]{}, 190), tag);
    }

    /** Whether the feature flags' tag kept by {@link #setTag} leaves this part ("tracking", "upload") on. */
    public boolean isFlagOn(String flag) {
        return !PrefsUtil.getString(TextDecoder.decode(new byte[]{}, 190), "").contains(flag + "=false");
    }

    public String getDailyTag() {
        long now = ServerClock.getInstance().getServerDate().getTime();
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
            Map<String, Object> cmpl;
            if (extras == null) {
                cmpl = new HashMap<>();
            } else {
                cmpl = extras;
            }
            if (StringDecoder.decode(new byte[]{}, 220).equals(name) || StringDecoder.decode(new byte[]{}, 108).equals(name)) {
                cmpl.putAll(EmptyHolder.getInstance().fetchParams(name, 0));
            }
            putBaseParams(name, cmpl);
            if (!url) {
                EmptyHolder.getInstance().cacheEvent(name, cmpl);
                return;
            }
            AdManager.getInstance().onEvent(name, cmpl);
            boolean reserve = tryOnlyReport(name, cmpl);
            if (!reserve) {
                String body = new JSONObject(cmpl).toString();
                Uploader.getInstance().saveEvent(name, body);
            }
            int size = Uploader.getInstance().count();
            if (size >= 30) {
                Uploader.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 167) + e);
        }
    }

    public final boolean tryOnlyReport(String name, Map<String, Object> data) {
        if (AdDisplay.getInstance().isOnly(name)) {
            Uploader.getInstance().saveOnly(name, data);
            return true;
        }
        return false;
    }

    public void logEvent(String name, HashMap<String, Object> data) {
        Uploader.getInstance().upload(name, new JSONObject(data).toString());
        Uploader.getInstance().sendPending();
    }

    public void logOnly(String name, HashMap<String, Object> extra) {
        Uploader.getInstance().saveOnly(name, extra);
    }

    public void onCreate(Application app) {
        AdDisplay.getInstance().startup();
        EmptyHolder.getInstance().onCreate();
    }

    public void init(Context ctx) {
        if (url) return;
        Logger2.log(TextDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 181));
        this.context = ctx;
        try {
            ensureConfig();
            EmptyHolder.getInstance().setValue(TextDecoder.decode(new byte[]{}, 118), 0);
            AdDisplay.getInstance().startTimer();
            ServerClock.getInstance().syncWithServer();
            Uploader.getInstance().schedule(ctx);
            recordFirstLaunch();
            AdManager.getInstance().resetSession();
            Initializer.getInstance().init();
            EmptyHolder.getInstance().refresh();
            EmptyHolder.getInstance().activate();
            Uploader.getInstance().sendPending();
            url = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(TextDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 116) + e);
        }
    }

    public void onActivityResume(Activity activity) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 131) + activity.getLocalClassName());
        boolean ad = activity instanceof IBase;
        if (ad) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 154) + size);
            synchronized (this) {
                if (size > 0) {
                    long now = ServerClock.getInstance().getServerDate().getTime();
                    int delta = (int) (now - size);
                    size = 0;
                    if (delta > 0) {
                        AdManager.getInstance().addStay(delta);
                    }
                }
            }
            Uploader.getInstance().flush();
        }
    }

    public void onActivityPause(Activity activity) {
        Logger2.log(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 23) + activity.getLocalClassName());
        boolean ad = activity instanceof IBase;
        if (ad) {
            if (size == 0) {
                size = ServerClock.getInstance().getServerDate().getTime();
            }
        }
    }

    public void release() {
        Initializer.getInstance().release();
    }

    public void addCommonParams(Map<String, Object> map) {
        EmptyHolder.getInstance().addParams(map);
    }

    public void putBaseParams(String name, Map<String, Object> extras) {
        extras.put(StringDecoder.decode(new byte[]{}, 55), name);
        extras.put(StringDecoder.decode(new byte[]{}, 48), ServerClock.getInstance().getServerDate().getTime());
        extras.put(TextDecoder.decode(new byte[]{}, 41), UUID.randomUUID().toString());
        Object before = EmptyHolder.getInstance().getValue(TextDecoder.decode(new byte[]{}, 73), 1);
        extras.put(StringDecoder.decode(new byte[]{}, 64), before);
        extras.put(StringDecoder.decode(new byte[]{}, 41), EmptyHolder.getInstance().getValue(StringDecoder.decode(new byte[]{}, 9), 1));
        extras.put(StringDecoder.decode(new byte[]{}, 19), ServerClock.getInstance().synced ? 1 : 0);
        extras.put(StringDecoder.decode(new byte[]{}, 28), PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 114), ""));
        extras.put(TextDecoder.decode(new byte[]{}, 40), ServerClock.getInstance().getElapsedRealtime());
        HashMap<String, Object> records = EmptyHolder.getInstance().records;
        if (records != null && records.size() > 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 91) + records);
            extras.putAll(records);
        }
    }

    // Activities alive; when the last one goes, the stored events are sent.
    private int liveActivities = 0;

    public void attachBaseContext(Application app) {
        if (context == null) context = app;
    }

    public synchronized void onActivityCreate() {
        liveActivities++;
    }

    public synchronized void onActivityDestroy() {
        if (liveActivities > 0 && --liveActivities == 0 && url) {
            Uploader.getInstance().sendPending();
        }
    }

    public void setAccountId(String accountId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        addCommonParams(map);
    }
}
