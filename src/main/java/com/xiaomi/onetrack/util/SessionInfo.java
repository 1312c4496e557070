package com.xiaomi.onetrack.util;

/**
 * The client's package state, handed in with each event it builds.
 */
public class SessionInfo {
    private final String packageState;

    public SessionInfo(String packageState) {
        this.packageState = packageState;
    }

    public String getPackageState() {
        return packageState;
    }
}
