package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import app.bundle.security.storage.asset.Logger2

internal object LogUtil {
    @JvmStatic
    fun d(tag: String, message: String) {
        Logger2.log("$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.error("$tag", message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.info("$tag", message)
    }


    @JvmStatic
    fun e(tag: String, message: String, exception: Exception) {
        Logger2.error("$tag", message, exception)
    }

}
