/*
 * Sets up the MiMo mediation ad SDK through a shared instance. initialize reads the app label,
 * picks a debug flag from a stored device value, and may log a value read from a tracking action.
 * It then hands a listener to MiMoNewSdk.init. The listener sets the shared initialized flag and
 * posts the caller's callback to the UI thread. Once initialized is true, later calls skip the SDK
 * and answer the callback at once.
 */
package ad.banner.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.UiThreadRunner;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

public class AdSdkInitializer {
    /**
     * Created lazily by getInstance and reused by every later call to it.
     */
    public static AdSdkInitializer instance;
    public String appName;
    /**
     * Only the listener sets this: true on the first reported success, false on a first reported
     * failure; initialize reads it to decide whether to skip the SDK.
     */
    public boolean initialized;

    public AdSdkInitializer() {
        this.appName = StringDecoder2.decode(new byte[]{}, 87);
        this.initialized = false;
    }

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    /**
     * Looks up the label under the app's own package name; if the lookup throws
     * NameNotFoundException, an empty string is passed to MiMoNewSdk.init instead.
     */
    public String readAppLabel() {
        try {
            Context context = AppHolder.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void initialize(String mimoNewAppKey, final InitCallback callback) {
        // On this path the callback runs directly on the calling thread, unlike the listener path,
        // which posts it to the UI thread.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            String logMsg = appName + StringDecoder2.decode(new byte[]{}, 227);
            Logger.log(StringDecoder2.decode(new byte[]{}, 173), logMsg);
            return;
        }

        String appLabel = readAppLabel();

        // Debug mode only when the stored value is exactly 1; 0, 2 or any other value builds a
        // non-debug config.
        int storedInt = DeviceInfo.getStoredInt();
        boolean isDebug = (storedInt == 1);

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug)
                .build();

        // optString never yields null, so null marks a failed lookup
        String supplierName = null;
        try {
            // The action is built only to read one field of its content JSON; any exception here
            // leaves supplierName null and only skips the log line below.
            BaseAction action = new BaseAction.Builder(AppHolder.getInstance().getApplication())
                    .action(StringDecryptor.decrypt(new byte[]{}, 103))
                    .tagId("")
                    .triggerId("")
                    .build();
            JSONObject content = action.mContent;
            supplierName = content.optString(StringDecoder2.decode(new byte[]{}, 185));
        } catch (Exception e) {
            // Tracking data is optional; skip the log line
        }

        if (supplierName != null) {
            String infoTag = StringDecryptor.decrypt(new byte[]{}, 102);
            try {
                String infoMsg = appName + StringDecoder2.decode(new byte[]{}, 211) + supplierName;
                Logger.log(infoTag, infoMsg);
            } catch (Exception e) {
                // Logging failures do not stop the SDK init
            }
        }

        IMediationConfigInitListener listener = new IMediationConfigInitListener() {
            // each init call answers its own callback once
            int counter;
            @Override
            public void onSuccess() {
                String successTag = StringDecryptor.decrypt(new byte[]{}, 203);
                String successMsg = appName + StringDecryptor.decrypt(new byte[]{}, 201);
                Logger.log(successTag, successMsg);

                // Because onSuccess and onFailed share the counter, whichever reports first wins:
                // success followed by failure sets counter to 1 and initialized to true, and the
                // later failure only logs, so initialized stays true.
                if (counter == 0) {
                    counter++;
                    initialized = true;
                    UiThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                String failTag = StringDecryptor.decrypt(new byte[]{}, 88);
                String failMsg = appName + StringDecoder2.decode(new byte[]{}, 97) + errorCode;
                Logger.log(failTag, failMsg);
                if (counter == 0) {
                    counter++;
                    initialized = false;
                    // The caller is released even when the SDK init fails
                    UiThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        };

        // initialized stays false until the listener runs, so a second initialize call made before
        // then starts another SDK init with its own listener.
        MiMoNewSdk.init(AppHolder.getInstance().getApplication(), mimoNewAppKey, appLabel, config, listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Both listener outcomes and the already-initialized path end in this one method.
     */
    public interface InitCallback {
        void onSuccess();
    }
}
