/*
 * Implements the crash SDK's callback interface. It logs crash statistics and restart events,
 * passes log files through unchanged before upload, and forwards the query of each generated log
 * to an analytics upload. onGetCallbackInfo reads three static fields of a class looked up by
 * name: a list, a UMCrashCallback and a Context. Depending on the requested type, it returns a
 * static method's result for that context, the callback's text, or a JSON object built from the
 * list's strings. Any failure during the reflective step is logged and yields null.
 */
package app.crash.callback;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;
import app.analytics.bridge.umeng.UmengAnalyticsHelper;
import app.bundle.security.storage.asset.Logger;

public class UmengCrashClient implements ICrashClient {

    @Override // com.uc.crashsdk.export.ICrashClient
    public void onAddCrashStats(String reason, int increment, int freqCount) {
        Logger.info(StringDecryptor.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 50) + reason + StringDecryptor.decode(new byte[]{}, 171) + increment + StringDecryptor.decode(new byte[]{}, 192) + freqCount);
    }

    @Override // com.uc.crashsdk.export.ICrashClient
    public void onCrashRestarting(boolean bReportToBBS) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 162), StringDecryptor.decode(new byte[]{}, 139) + bReportToBBS);
    }

    @Override // com.uc.crashsdk.export.ICrashClient
    public File onBeforeUploadLog(File logFile) {
        // Returning the same file lets the SDK upload the log exactly as generated.
        return logFile;
    }

    @Override // com.uc.crashsdk.export.ICrashClient
    public void onLogGenerated(File dir, String query) {
        Logger.info(StringDecryptor.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 8) + query + StringDecryptor.decode(new byte[]{}, 158) + dir.toString());
        // Only the query goes to the analytics helper; the directory is just logged.
        UmengAnalyticsHelper.uploadCrash(query);
    }

    @Override // com.uc.crashsdk.export.ICrashClient
    public void onClientProcessLogGenerated(String processName, File logDir, String query) {
    }

    @Override // com.uc.crashsdk.export.ICrashClient
    public String onGetCallbackInfo(String type, boolean logFileExisted) {
        // Declared outside the try so the JSON step after it can read the list, which is assigned
        // before any branch leaves the try.
        ArrayList arrayList;
        try {
            // Read the crash SDK's internal state through reflection
            Class<?> crashClass = Class.forName(StringDecryptor.decode(new byte[]{}, 229));
            // Each field is read with get(null), so all three must be static; a missing field or
            // failed cast throws and ends in the catch below, returning null.
            Field field = crashClass.getDeclaredField(StringDecryptor.decode(new byte[]{}, 168));
            field.setAccessible(true);
            arrayList = (ArrayList) field.get(null);
            Field field2 = crashClass.getDeclaredField(StringDecryptor.decode(new byte[]{}, 22));
            field2.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) field2.get(null);
            Field field3 = crashClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 132));
            field3.setAccessible(true);
            Context context = (Context) field3.get(null);
            Logger.info(StringDecoder2.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 110) + arrayList.size() + StringDecoder2.decode(new byte[]{}, 181) + umCrashCallback + StringDecoder2.decode(new byte[]{}, 37) + context);
            // Only the type matching this string falls out of the try into the JSON step below;
            // every other type returns from inside.
            if (!StringDecoder2.decode(new byte[]{}, 78).equals(type)) {
                if (StringDecoder2.decode(new byte[]{}, 185).equals(type)) {
                    // The looked-up static method must take exactly one Context parameter, and it
                    // is called with the context read above.
                    Method method = crashClass.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 219), Context.class);
                    method.setAccessible(true);
                    String result = (String) method.invoke(null, context);
                    Logger.info(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 156) + result);
                    return result;
                }
                if (StringDecryptor.decode(new byte[]{}, 178).equals(type)) {
                    if (umCrashCallback != null) {
                        String callbackInfo = umCrashCallback.onCallback();
                        if (callbackInfo == null) {
                            return null;
                        }
                        // The byte count uses the trimmed text in the platform default charset,
                        // but the untrimmed string is what gets split. For example, a callback
                        // text of 300 bytes goes to splitByByte with a limit of 256.
                        if (callbackInfo.trim().getBytes().length > 256) {
                            callbackInfo = UMCrashUtils.splitByByte(callbackInfo, 256);
                        }
                        return callbackInfo;
                    }
                }
                // Reached for unmatched types, and for the callback type when no callback is set.
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringDecoder2.decode(new byte[]{}, 238), StringDecryptor.decode(new byte[]{}, 93) + e);
            return null;
        }
        String result2 = null;
        try {
            // A null or empty list gives null rather than JSON with an empty array.
            if (arrayList == null || arrayList.size() <= 0) {
                return null;
            }
            JSONObject json = new JSONObject();
            // The object holds an integer 0, a fixed string value, and an array of one-entry
            // objects, one for each non-null list string.
            json.put(StringDecryptor.decode(new byte[]{}, 35), 0);
            json.put(StringDecoder2.decode(new byte[]{}, 206), StringDecryptor.decode(new byte[]{}, 82));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                String itr = (String) arrayList.get(i);
                // Null entries are skipped, so the array can be shorter than the list; a
                // non-String entry throws, and the outer catch returns null.
                if (itr != null) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder2.decode(new byte[]{}, 69), itr);
                    jsonArray.put(item);
                }
            }
            json.put(StringDecryptor.decode(new byte[]{}, 218), jsonArray);
            result2 = json.toString();
            // A logging failure is swallowed so the built string is still returned.
            try {
                Log.i(StringDecryptor.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 3) + result2);
            } catch (Throwable ignored) {
            }
            return result2;
        } catch (Throwable ignored) {
            // result2 is still null for any exception raised before toString succeeds.
            return result2;
        }
    }
}
