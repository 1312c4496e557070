package com.xiaomi.onetrack.event2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.device.DeviceInfo;
import com.xiaomi.onetrack.util.CompatUtils;

import app.report.AppHolder;

/**
 * The application as the event tracking sees it: its context (the one
 * {@link AppHolder} holds), id, version, channel, process and language.
 */
public class AppContext {

    public static Context getContext() {
        return AppHolder.getInstance().getApplication();
    }

    /** The app id sent with config requests: the package name. */
    public static String getAppId() {
        return getContext().getPackageName();
    }

    public static String getVersionName() {
        return DeviceInfo.getVersionName();
    }

    public static String getChannel() {
        return DeviceInfo.getChannel();
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static String getAcceptLanguage() {
        return CompatUtils.getLocale();
    }
}
