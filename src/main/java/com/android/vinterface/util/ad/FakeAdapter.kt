/*
 * Default delegate for BaseAdapter, with hooks that subclasses override as they need. If nothing
 * is overridden, vInit reports success and every check, load, open, close and timeout hook does
 * nothing.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import app.codec.StringDecoder2

@Suppress("EmptyMethod")
open class FakeAdapter {

    /**
     * This is a computed getter, so the name is decoded again on every read.
     */
    open val vName: String
        get() = StringDecoder2.decode(
            byteArrayOf(), 13
        )

    open fun vInit(activity: Activity?): Boolean {
        return true
    }

    open fun onVPause() {
    }

    open fun onVDestroy() {
    }

    open fun loadVAdSource(appId: String?) {}

    open fun checkVAD(adParam: ADParam) {
    }

    open fun loadVAD(adParam: ADParam) {

    }

    open fun openVAD(adParam: ADParam, container: ADContainer) {

    }

    open fun closeVAD(adParam: ADParam) {

    }

    open fun clearTimeOutVAd(adParam: ADParam) {

    }
}
