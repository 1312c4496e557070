package com.android.vinterface.util

import android.content.Context
import kotlin.jvm.JvmStatic
import adsdk.core.lib.app.lifecycle.AdManager

internal object LifecycleUtil {
    @JvmStatic
    val context: Context
        get() = AdManager.getSdk().appContext
}
