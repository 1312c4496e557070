/*
 * Stand-in for the UC crash SDK's client interface (not served by a registry):
 * the callbacks the crash SDK makes to the app.
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String reason, int increment, int freqCount);

    void onCrashRestarting(boolean reportToBbs);

    File onBeforeUploadLog(File logFile);

    void onLogGenerated(File dir, String query);

    void onClientProcessLogGenerated(String processName, File logDir, String query);

    String onGetCallbackInfo(String type, boolean logFileExisted);
}
