package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceBinder;

import java.util.Locale;
import java.util.UUID;

/**
 * Device, session and switch facts that the event tracking puts into its
 * requests and events.
 */
public class CompatUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** The switch of this name in the global config's switch info turns the part off. */
    public static boolean isDisabled(String name) {
        return ConfigStore.getInstance().getSwitches().optBoolean(name, false);
    }

    /** This program runs the tracking in app mode (OneTrack.Mode.APP), never as the compatibility SDK. */
    public static boolean isCompatMode() {
        return false;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static String getLocale() {
        return Locale.getDefault().toLanguageTag();
    }

    public static boolean isPad() {
        int size = AppContext.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Total memory of the device in bytes. */
    public static long getMemory() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    /** Type name of the active network ("WIFI", "MOBILE"...), or "" without one. */
    public static String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** One id per run of the process. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The device has its own id service for the OAID. */
    public static boolean isSupported() {
        return OaidServiceBinder.isAvailable(AppContext.getContext(), IDeviceIdService.class);
    }
}
