/*
 * Sends analytics events through EventReporter and fetches URLs in the background. reportEntry,
 * reportSimple and sendReport all end in postReport, which copies the parameters and logs before
 * handing them to EventReporter. reportLevel keeps static state: it only lets the level rise,
 * records the start time on its first accepted call, and reports a per-level event carrying the
 * CPU ABI and a rounded elapsed time. fetch runs an HTTP GET on TaskExecutor and gives the
 * callback the body, or an empty string when the status is not 200.
 */
package app.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.security.storage.asset.UsageTimer;
import app.bundle.security.storage.asset.TaskExecutor;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.http.HttpClient;
import app.http.HttpResponse;
import com.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

public final class ReportUploader {
    public interface ResultCallback { void onResult(String s); }

    /**
     * Highest level accepted so far; starting at -1 means any level of 0 or above is accepted on
     * the first call.
     */
    public static int level = -1;
    /**
     * Set by reportLevel only while still zero, so zero means no level has been accepted yet.
     */
    public static long startTime;

    public static void reportEntry(String type, String value) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(type, value);
        sendReport(type, params);
    }

    /**
     * The callback runs on the executor's thread, not the caller's, and may be null.
     */
    public static void fetch(String url, ResultCallback callback) {
        String desc = StringDecryptor.decrypt(new byte[]{}, 115) + url;
        Logger.log(StringDecoder.decode(new byte[]{}, 6), desc);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new HttpClient();
                HttpResponse res = client.get(url);
                if (res.getCode() == 200) {
                    String content = StringDecryptor.decrypt(new byte[]{}, 141) + res.getBody();
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 217), content);
                    if (callback != null) {
                        callback.onResult(res.getBody());
                    }
                } else {
                    if (callback != null) {
                        // An empty string is the failure signal, so it cannot be told apart from
                        // an empty body returned with status 200.
                        callback.onResult("");
                    }
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 79),
                            StringDecryptor.decrypt(new byte[]{}, 180));
                }
            }
        });
    }

    public static void sendReport(String uid, Map<String, String> properties) {
        postReport(uid, properties, false);
    }

    public static void reportLevel(int newLevel) {
        // Equal or lower levels are ignored, so each level is handled at most once and late calls
        // are dropped; after level 2, a call with 1 or 2 does nothing.
        if (newLevel <= level) {
            return;
        }
        level = newLevel;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String event = "";
        if (level == 1) event = StringDecryptor.decrypt(new byte[]{}, 64);
        else if (level == 2) event = StringDecoder.decode(new byte[]{}, 232);
        else if (level == 3) event = StringDecryptor.decrypt(new byte[]{}, 0);

        // When no event was chosen, as for levels other than 1, 2 and 3, level and startTime still
        // change but nothing is sent.
        if (event.length() > 0) {
            ArrayMap<String, String> params = new ArrayMap<>(1);
            String ext = Build.CPU_ABI;
            params.put(StringDecryptor.decrypt(new byte[]{}, 6), ext);

            // Elapsed time capped at ten minutes, -1 if the clock went back, else rounded down to 100 ms
            long dur = System.currentTimeMillis() - startTime;
            // For example, 12345 ms is sent as 12300, and 700000 ms is sent as 600000.
            if (dur > 10 * 60 * 1000) dur = 10 * 60 * 1000;
            else if (dur < 0) dur = -1;
            else dur = (dur / 100L) * 100L;
            params.put(StringDecryptor.decrypt(new byte[]{}, 50), "" + dur);

            // A matching event first sends one extra report with the same parameters.
            if (event.equals(StringDecoder.decode(new byte[]{}, 251))) {
                sendReport(StringDecryptor.decrypt(new byte[]{}, 223), params);
            }
            sendReport(event, params);

            if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 156))) {
                // The extra report with UsageTimer's elapsed milliseconds is sent only when this
                // stored int reads 0, and an int of 1 is then stored.
                int status = PrefsUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 193), 0);
                if (status == 0) {
                    HashMap<String, String> st = new HashMap<>();
                    long ms = UsageTimer.getInstance().getElapsedMillis();
                    st.put(StringDecoder.decode(new byte[]{}, 93), "" + ms);
                    PrefsUtil.putInt(StringDecoder.decode(new byte[]{}, 156), 1);
                    sendReport(StringDecryptor.decrypt(new byte[]{}, 160), st);
                }
            }
        }
    }

    public static void postReport(String eventName, Map<String, String> params, boolean persist) {
        // The copy gives EventReporter its own map, and a null params becomes an empty map.
        HashMap<String, String> safe = new HashMap<String, String>();
        if (params != null) {
            for (String key : params.keySet()) {
                safe.put(key, params.get(key));
            }
        }
        String data = StringDecoder.decode(new byte[]{}, 109) + eventName;
        Logger.log(StringDecoder.decode(new byte[]{}, 130), data);
        EventReporter.reportEventWithParams(eventName, safe);
    }

    public static void reportSimple(String name) {
        // The name serves as the event name and as the key and value of its single parameter.
        reportEntry(name, name);
    }

    public static long getStartTime() { return startTime; }
}
