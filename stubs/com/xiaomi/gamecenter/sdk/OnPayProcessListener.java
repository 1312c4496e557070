package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in (game-center pay SDK, not served): receives the code that ends a purchase.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
