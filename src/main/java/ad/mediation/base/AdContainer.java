package ad.mediation.base;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.base.nativead.NativeAdData;
import app.bundle.security.storage.asset.Logger;

/**
 * One ad of the mediation core: its parameters, its load and show status, and
 * the events its platform handler reports on it. Each event is handed on to
 * {@link AdManagerHelper}, which fans it out to the ad hub; within one open an
 * event is handed on once.
 */
public class AdContainer {

    /** Keys of the ad's parameters. */
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_KIND = "kind";
    public static final String KEY_URL = "url";
    public static final String KEY_FORMAT = "format";
    public static final String KEY_LAYOUT_TYPE = "layoutType";
    public static final String KEY_TEMPLATE_ID = "templateId";
    public static final String KEY_AD_URL = "adUrl";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_BID_PRICE = "bidPrice";
    public static final String KEY_COUNTED = "counted";
    public static final String KEY_ENABLED = "enabled";

    /** Load and show status, as {@link #getStatus()} gives it. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SHOWN = 4;
    public static final int STATUS_CLOSED = 5;
    /** Passed to the hub's listeners when the parameters of a shown ad change. */
    public static final int STATUS_UPDATED = 6;

    /** Open state, as {@link #getState()} gives it: loading until shown or closed. */
    public static final int STATE_LOADING = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_CLOSED = 2;

    /** Where a report without a container goes (see {@link #report(String, Slot, String)}). */
    public enum Slot {
        impression, show, shown, click, fallback
    }

    /** What a tracking address reports (see {@link #report(String, ReportKind, String)}). */
    public enum ReportKind {
        url, body, config
    }

    /** Told when the ad is closed, so a native ad can free what it holds. */
    public interface CloseCallback {
        void nativeClose();
    }

    private static int nextId = 1;

    private final int id;
    private final HashMap<String, String> values = new HashMap<>();
    private int status = STATUS_IDLE;
    private int state = STATE_LOADING;
    private int holderState;
    private String label;
    private String labelText;
    private boolean opened;
    private boolean shown;
    private View view;
    private NativeAdData nativeData;
    private CloseCallback closeCallback;

    public AdContainer(Map<String, String> params) {
        synchronized (AdContainer.class) {
            this.id = nextId++;
        }
        if (params != null) {
            this.values.putAll(params);
        }
        AdManagerHelper.getInstance().register(this);
    }

    /** A report of an ad that has no container: logged and, for an address, sent. */
    public static void report(String target, Slot slot, String placement) {
        Logger.log("AdContainer", slot + " " + target + " " + placement);
        AdManagerHelper.getInstance().sendTracking(target);
    }

    /** A tracking report of an ad that was not loaded through the core. */
    public static void report(String target, ReportKind kind, String bidPrice) {
        Logger.log("AdContainer", kind + " " + target + " " + bidPrice);
        AdManagerHelper.getInstance().sendTracking(target);
    }

    // ---- identity and parameters ----

    public int getId() {
        return id;
    }

    public String getAdId() {
        return String.valueOf(id);
    }

    public String getExtra(String key) {
        return values.get(key);
    }

    public HashMap<String, String> getExtras() {
        return values;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void flush() {
        AdManagerHelper.getInstance().onUpdated(this);
    }

    /** Takes the parameters of another copy of this ad. */
    public void update(AdContainer other) {
        if (other != null && other != this) {
            values.putAll(other.values);
        }
        AdManagerHelper.getInstance().onUpdated(this);
    }

    public String getType() {
        return text(KEY_TYPE);
    }

    public String getName() {
        return text(KEY_NAME);
    }

    public String getPosition() {
        return text(KEY_POSITION);
    }

    public String getPlacement() {
        return text(KEY_PLACEMENT);
    }

    public String getKind() {
        return text(KEY_KIND);
    }

    public String getUrl() {
        return text(KEY_URL);
    }

    public String getFormat() {
        return text(KEY_FORMAT);
    }

    public int getLayoutType() {
        try {
            return Integer.parseInt(text(KEY_LAYOUT_TYPE));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTemplateId() {
        return text(KEY_TEMPLATE_ID);
    }

    public String getAdUrl() {
        return text(KEY_AD_URL);
    }

    public String getTitle() {
        return text(KEY_TITLE);
    }

    public String getDescription() {
        return text(KEY_DESCRIPTION);
    }

    public String getBidPrice() {
        return text(KEY_BID_PRICE);
    }

    /** A whole number among the ad's parameters; -1 when it has none. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(text(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether the hub counts this ad as one on screen (blocks the back-to-foreground ad). */
    public boolean isCounted() {
        return !"0".equals(values.get(KEY_COUNTED));
    }

    public boolean isEnabled() {
        return !"0".equals(values.get(KEY_ENABLED));
    }

    public boolean matchesContainer(AdContainer other) {
        return other != null && other.id == id;
    }

    private String text(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    // ---- holder, view and native data ----

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }

    /** The label of the game's holder this ad is given to. */
    public String getKey() {
        return label;
    }

    public void setHolderState(int holderState) {
        this.holderState = holderState;
    }

    public int getHolderState() {
        return holderState;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /** The view the ad was put on screen with. */
    public View getView() {
        if (view == null && nativeData != null) {
            return nativeData.getAdView();
        }
        return view;
    }

    void setView(View view) {
        this.view = view;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /** The native data of a loaded native ad. */
    public void bindAdView(NativeAdData data) {
        this.nativeData = data;
        markLoaded();
        AdManagerHelper.getInstance().onNativeLoaded(this);
    }

    /** The native data was let go. */
    public void unbind() {
        this.nativeData = null;
    }

    /** Back to a fresh ad that can be loaded again. */
    public void reset() {
        this.status = STATUS_IDLE;
        this.state = STATE_LOADING;
        this.opened = false;
        this.shown = false;
        this.view = null;
    }

    /** The ad is done with: the core forgets it. */
    public void destroy() {
        this.nativeData = null;
        this.closeCallback = null;
        this.view = null;
        AdManagerHelper.getInstance().unregister(this);
    }

    // ---- load ----

    /** The core asks its platform to load this ad. */
    public void load() {
        AdManagerHelper.getInstance().loadContainer(this);
    }

    void markLoading() {
        this.status = STATUS_LOADING;
    }

    public void markLoaded() {
        if (status == STATUS_LOADED) {
            return;
        }
        status = STATUS_LOADED;
        AdManagerHelper.getInstance().onLoaded(this);
    }

    // ---- failures (tag, detail, code, message) ----

    public void reportError(String tag, String detail, String code, String message) {
        status = STATUS_FAILED;
        AdManagerHelper.getInstance().onFailed(this, new AdPayload(tag, detail, code, message), code);
    }

    public void reportError(String code, String message) {
        reportError("", "", code, message);
    }

    // ---- open and show ----

    /** The hub is about to open this ad. */
    public void prepare() {
        state = STATE_LOADING;
        opened = false;
        shown = false;
    }

    /** The platform opened the ad. */
    public void markOpened() {
        if (opened) {
            return;
        }
        opened = true;
        state = STATE_SHOWN;
        status = STATUS_SHOWN;
        AdManagerHelper.getInstance().onOpened(this);
    }

    /** The ad is on screen (its impression). */
    public void onShown() {
        markOpened();
        if (shown) {
            return;
        }
        shown = true;
        AdManagerHelper.getInstance().onShown(this);
    }

    // ---- click ----

    public void onClick() {
        AdManagerHelper.getInstance().onClicked(this);
    }

    // ---- close ----

    public void close() {
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        status = STATUS_CLOSED;
        CloseCallback callback = closeCallback;
        closeCallback = null;
        if (callback != null) {
            callback.nativeClose();
        }
        AdManagerHelper.getInstance().onClosed(this);
    }

    // ---- reward ----

    public void onSuccess() {
        AdManagerHelper.getInstance().onRewarded(this);
    }

    @Override
    public String toString() {
        return "AdContainer{" + id + " " + values + "}";
    }
}
