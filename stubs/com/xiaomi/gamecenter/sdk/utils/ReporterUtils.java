package com.xiaomi.gamecenter.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (game-center pay reporting, not served): keeps the codes it is given,
 * where a test can read them.
 */
public final class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    private final List<Integer> codes = new ArrayList<>();

    private ReporterUtils() {
    }

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int code) {
        codes.add(code);
    }

    public synchronized List<Integer> getCodes() {
        return new ArrayList<>(codes);
    }
}
