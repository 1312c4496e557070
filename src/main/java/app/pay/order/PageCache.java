/*
 * Keeps per-name lists of trade numbers in the preference file pay_orders, each list stored as one
 * comma-joined string, and asks the order server about one trade number at a time. The list
 * methods each read the whole string, change the list and write it back under this instance's
 * lock. requestItem runs the HTTP call on TaskExecutor, then posts the outcome to the main thread,
 * where the caller's listener is told first and then the shared callback set by setListener.
 */
package app.pay.order;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bundle.security.storage.asset.MainThreadPoster;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.TaskExecutor;
import app.http.HttpEngine;
import app.http.HttpResponse;
import app.network.client.listener.ResultListener;
import app.network.client.model.Metadata;
import app.network.client.model.Request2;
import app.report.AppHolder;

/**
 * The store of trade numbers that wait for reconciliation (lists of trade numbers by
 * name, kept in the program's store) and the question to the order server. The
 * server's address is the setting {@link #KEY_SERVER_URL}; without it no question is
 * sent. Every answer also goes to the listener set with {@link #setListener}.
 */
public final class PageCache {
    public static final String FILE = "pay_orders";
    public static final String KEY_SERVER_URL = "pay_order_server_url";
    private static final String SEPARATOR = ",";

    private static final PageCache INSTANCE = new PageCache();

    /**
     * Volatile because setListener may run on any thread while the posted runnable reads it on the
     * main thread.
     */
    private volatile ResultCallback listener;

    public interface ResultCallback {
        void onResult(Request2 request, Metadata metadata);
    }

    private PageCache() {
    }

    public static PageCache getInstance() {
        return INSTANCE;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /** The store can't be read yet (no application): the reconciliation has to wait. */
    public boolean shouldRetry() {
        return AppHolder.getInstance().getApplication() == null;
    }

    private List<String> values(String name) {
        String joined = PrefsUtil.getString(FILE, name, "");
        // An empty or missing value gives an empty list. The result is copied into a new ArrayList
        // because Arrays.asList is fixed-size and appendValue and removeFromStore change it.
        // Example: "a,b" gives [a, b].
        return new ArrayList<>(TextUtils.isEmpty(joined) ? new ArrayList<String>() : Arrays.asList(joined.split(SEPARATOR)));
    }

    private void save(String name, List<String> values) {
        PrefsUtil.putString(FILE, name, TextUtils.join(SEPARATOR, values));
    }

    public synchronized void appendValue(String name, String value) {
        List<String> values = values(name);
        // Empty values and duplicates are skipped, so each trade number appears at most once per
        // name and nothing is written when the list is unchanged.
        if (!TextUtils.isEmpty(value) && !values.contains(value)) {
            values.add(value);
            save(name, values);
        }
    }

    public synchronized boolean isStored(String name, String value) {
        return values(name).contains(value);
    }

    public synchronized void removeFromStore(String name, String value) {
        List<String> values = values(name);
        if (values.remove(value)) {
            save(name, values);
        }
    }

    public void removeValue(String name, String value) {
        removeFromStore(name, value);
    }

    /** Asks the order server about a trade number; the answer comes on the main thread. */
    public void requestItem(final String tradeNo, final ResultListener resultListener) {
        // The server address is read on the calling thread, before the task is queued.
        final String server = PrefsUtil.getString(KEY_SERVER_URL, "");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Request2 request = null;
                Metadata metadata = null;
                // With no server set, no request is made and both listeners get null, null.
                if (!TextUtils.isEmpty(server)) {
                    // Adds the order parameter with & when the address already has a query, else
                    // with ?. For example, "host/api?x=1" and trade number T1 give
                    // "host/api?x=1&order=T1".
                    String url = server + (server.contains("?") ? "&" : "?") + "order=" + encode(tradeNo);
                    HttpResponse response = HttpEngine.getInstance().getSync(url);
                    request = new Request2(url, response.getCode());
                    metadata = new Metadata(tradeNo, response.getBody());
                }
                final Request2 answeredRequest = request;
                final Metadata answer = metadata;
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(answeredRequest, answer);
                        }
                        // Read once into a local so the null check and the call use the same
                        // value, even if setListener runs meanwhile.
                        ResultCallback callback = listener;
                        if (callback != null) {
                            callback.onResult(answeredRequest, answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null trade number becomes an empty order value. UTF-8 is always supported, so the catch
     * only satisfies the checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
