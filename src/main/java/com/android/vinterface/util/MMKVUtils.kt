package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import adsdk.core.lib.base.util.PrefsStore

internal object MMKVUtils {
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return PrefsStore.getInt(key, defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return PrefsStore.getString(key, defaultValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        PrefsStore.putInt(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        PrefsStore.putString(key, value)
    }
}
