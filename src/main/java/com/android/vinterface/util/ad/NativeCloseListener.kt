/*
 * Turns a Kotlin lambda into an AdContainer.CloseCallback that runs on every nativeClose.
 */
package com.android.vinterface.util.ad

import ad.mediation.base.AdContainer

class NativeCloseListener(val onNativeClose: () -> Unit) : AdContainer.CloseCallback {
    override fun nativeClose() {
        onNativeClose.invoke()
    }
}
