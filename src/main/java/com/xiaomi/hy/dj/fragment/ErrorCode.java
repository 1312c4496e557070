package com.xiaomi.hy.dj.fragment;

/**
 * The codes a payment fragment ends with besides its own (the same numbers as the
 * order's failure and cancel codes).
 */
public final class ErrorCode {
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    private ErrorCode() {
    }
}
