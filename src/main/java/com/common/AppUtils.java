/*
 * Static helpers that read a named asset file using the application context held by AppHolder,
 * return the device identifier, and load a native library by name.
 */
package com.common;

import android.content.Context;

import com.device.DeviceInfo;

import app.report.AppHolder;
import app.bundle.security.storage.asset.AssetBundleLoader;

public class AppUtils {

    public static String getData(String fileName) {
        return AssetBundleLoader.readFileContent(getContext(), fileName);
    }

    public static Context getContext() {
        return AppHolder.getInstance().getApplication();
    }

    public static String getPid() {
        return DeviceInfo.getDeviceIdentifier();
    }

    public static void init(String libName) {
        System.loadLibrary(libName);
    }
}
