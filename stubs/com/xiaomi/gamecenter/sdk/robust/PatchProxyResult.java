package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's answer: whether a patch handled the call
 * ({@code isSupported}) and its result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;

    PatchProxyResult(boolean supported, Object value) {
        isSupported = supported;
        result = value;
    }
}
