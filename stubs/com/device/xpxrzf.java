package com.device;

/**
 * Stand-in for the native device gate behind this class (its .so can't be had):
 * it answers that ads may show (1) unless a test's own call sets {@link #state}
 * to 0.
 */
public final class xpxrzf {

    public static int state = 1;

    private xpxrzf() {
    }

    public static int wAtcljZOe() {
        return state;
    }
}
