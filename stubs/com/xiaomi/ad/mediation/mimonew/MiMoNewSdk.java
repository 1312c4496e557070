package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.PlaceholderAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the ad-mediation SDK's entry (the SDK can't be had): its init
 * answers on the main thread, fails for an empty app id, and keeps the app id
 * and settings it was given; in debug mode the stand-in logs its ads' events.
 */
public final class MiMoNewSdk {

    private static String appId;
    private static MIMOAdSdkConfig config;

    private MiMoNewSdk() {
    }

    public static void init(Context context, final String appId, String appName,
                            final MIMOAdSdkConfig config, final IMediationConfigInitListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.length() == 0) {
                    listener.onFailed(PlaceholderAd.ERROR_NO_APP_ID);
                    return;
                }
                MiMoNewSdk.appId = appId;
                MiMoNewSdk.config = config;
                PlaceholderAd.debug = config != null && config.isDebug();
                PlaceholderAd.log("init " + appId + " " + appName);
                listener.onSuccess();
            }
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static MIMOAdSdkConfig getConfig() {
        return config;
    }
}
