/*
 * Holds one main-thread Handler from MainThreadPoster, fetched when the object first loads, and
 * exposes it for direct use or for delayed posts.
 */
package com.android.vinterface.util

import android.os.Handler
import kotlin.jvm.JvmStatic
import app.bundle.security.storage.asset.MainThreadPoster

internal object HandlerUtil {
    private val handler = MainThreadPoster.getMainHandler()

    @JvmStatic
    fun getHandler(): Handler {
        return handler
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayTime: Long) {
        handler.postDelayed(runnable, delayTime)
    }
}
