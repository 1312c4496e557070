package com.xiaomi.onetrack.util;

import android.app.ActivityManager;

/**
 * Tells whether the app runs under an automated test (monkey or test harness).
 */
public class EnvUtils {

    public static boolean isTestEnvironment() {
        return ActivityManager.isUserAMonkey() || ActivityManager.isRunningInTestHarness();
    }
}
