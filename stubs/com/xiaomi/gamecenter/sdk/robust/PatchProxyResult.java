package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's answer: whether a patch handled the call
 * and its result. Callers read it under two namings: {@code isSupported}/{@code result}
 * and {@code a}/{@code b}; both hold the same answer.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;

    PatchProxyResult(boolean supported, Object value) {
        isSupported = supported;
        result = value;
        a = supported;
        b = value;
    }
}
