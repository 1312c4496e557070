package com.android.vinterface.util.ad

import app.bundle.mediation.base.AdInfo

class NativeCloseListener(val onNativeClose: () -> Unit) : AdInfo.CloseCallback {
    override fun nativeClose() {
        onNativeClose.invoke()
    }
}
