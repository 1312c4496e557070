package com.xiaomi.gamecenter.sdk.log;

/**
 * Log calls of the game-center SDK code, printed through the program's one
 * logging facade {@link app.bundle.security.storage.asset.Logger}.
 */
public final class Logger {
    public static final String DEF_TAG = "GameSdk";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        app.bundle.security.storage.asset.Logger.log(tag, msg);
    }

    public static void e(String tag, String msg) {
        app.bundle.security.storage.asset.Logger.error(tag, msg);
    }
}
