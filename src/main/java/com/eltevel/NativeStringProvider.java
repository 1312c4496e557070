/*
 * Declares one static native method that returns a String, on a class that cannot be instantiated.
 */
package com.eltevel;

public final class NativeStringProvider {

    private NativeStringProvider() {
    }

    // 由本地库实现
    public static native String kkWFmt();

}
