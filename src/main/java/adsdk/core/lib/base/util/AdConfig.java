package adsdk.core.lib.base.util;

import android.content.Context;

import com.talmetec.facade.AnalyticsManager;

import java.util.HashMap;

/** Reports a platform SDK's data to the analytics hub as an event named after the SDK. */
public final class AdConfig {

    private AdConfig() {
    }

    public static void report(Context context, String sdkName, HashMap<String, String> data) {
        AnalyticsManager.getInstance().event(context, sdkName, data);
    }
}
