package com.xiaomi.gamecenter.sdk.log;

import app.bundle.security.storage.asset.Logger2;

/**
 * Log calls of the game-center SDK code, printed through the program's one
 * logging facade {@link Logger2}.
 */
public final class Logger {
    public static final String DEF_TAG = "GameSdk";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
