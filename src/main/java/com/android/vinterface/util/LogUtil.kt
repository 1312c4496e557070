/*
 * Routes debug, info and error messages to Logger, with an overload that also passes an exception;
 * debug messages go through Logger.log.
 */
package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import app.bundle.security.storage.asset.Logger

internal object LogUtil {
    @JvmStatic
    fun d(tag: String, message: String) {
        Logger.log("$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Logger.error("$tag", message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger.info("$tag", message)
    }


    @JvmStatic
    fun e(tag: String, message: String, exception: Exception) {
        Logger.error("$tag", message, exception)
    }

}
