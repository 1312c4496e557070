package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in (game-center login SDK, not served): receives the code that ends a login
 * and the account id ({@code null} when it failed).
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String uid);
}
