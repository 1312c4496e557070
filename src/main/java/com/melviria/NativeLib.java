/*
 * Holds two static native methods, and the private constructor prevents instances.
 */
package com.melviria;

public final class NativeLib {
    public static native void jqJkttdXPFOYDvuY();

    public static native void 襵欚聰矘聰(int first, int second, int third, String text);

    private NativeLib() {
    }
}
