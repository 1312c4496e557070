package com.xiaomi.onetrack.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.device.DeviceInfo;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceBinder;

/**
 * Device identifiers and facts for the event tracking's requests and events.
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    /** The IMEI where the system still hands it out (before Android 10, with the permission), else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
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
