/*
 * Exposes the application from AppHolder as a Context, looked up again on every read.
 */
package com.android.vinterface.util

import android.content.Context
import kotlin.jvm.JvmStatic
import app.report.AppHolder

internal object LifecycleUtil {
    @JvmStatic
    val context: Context
        get() = AppHolder.getInstance().application
}
