package com.android.vinterface.util.ad

import ad.mediation.base.AdContainer as AdInfo

class NativeCloseListener(val onNativeClose: () -> Unit) : AdInfo.CloseCallback {
    override fun nativeClose() {
        onNativeClose.invoke()
    }
}
