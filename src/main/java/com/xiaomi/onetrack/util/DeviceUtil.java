package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;

import com.device.DeviceInfo;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceBinder;

import app.ads.core.AdSettingsProvider;

/**
 * Device identifiers and facts for the event tracking's requests and events.
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return DeviceInfo.getDeviceIdentifier();
    }

    /** The IMEI (or MEID) where the system still hands it out: the ad settings' device id. */
    public static String getImei(Context context) {
        return AdSettingsProvider.deviceId(context);
    }

    /** The id for followed events in the international build: the installation id. */
    public static String getRecommendId(Context context) {
        return DeviceInfo.getOrCreateUniqueId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The OAID from the device's own id service, or null when it gives none. */
    public static String getOaid(Context context) {
        return OaidServiceBinder.call(context, IDeviceIdService.class,
                binder -> IDeviceIdService.Stub.asInterface(binder).getOaid());
    }
}
