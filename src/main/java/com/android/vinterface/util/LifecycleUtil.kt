package com.android.vinterface.util

import android.content.Context
import kotlin.jvm.JvmStatic
import app.report.AppHolder as AdManager

internal object LifecycleUtil {
    @JvmStatic
    val context: Context
        get() = AdManager.getInstance().application
}
