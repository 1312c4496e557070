/*
 * Delegates int and string reads and writes to PrefsUtil by key, and each read passes on a default
 * supplied by the caller.
 */
package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import app.bundle.security.storage.asset.PrefsUtil

internal object MMKVUtils {
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return PrefsUtil.getInt(key, defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return PrefsUtil.getString(key, defaultValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        PrefsUtil.putInt(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        PrefsUtil.putString(key, value)
    }
}
