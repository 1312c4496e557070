package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import app.bundle.security.storage.asset.Logger2

internal object LogUtil {
    @JvmStatic
    fun d(tag: String, message: String) {
        Logger2.d("$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.e("$tag", message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.i("$tag", message)
    }


    @JvmStatic
    fun e(tag: String, message: String, exception: Exception) {
        Logger2.e("$tag", message, exception)
    }

}
