/*
 * Stand-in for the Umeng crash SDK's callback interface (not served by a
 * registry): the app's extra text attached to a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
