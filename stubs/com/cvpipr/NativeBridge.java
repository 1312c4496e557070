package com.cvpipr;

/**
 * Stand-in for the native label lookup behind this class (its .so can't be
 * had): a label resolves to itself.
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    public static String resolveIdentifier(String label) {
        return label;
    }
}
