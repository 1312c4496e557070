/*
 * Maps the mediation BaseAdController lifecycle onto a FakeAdapter, with each override calling the
 * matching v-prefixed method. Each call wraps AdContainer arguments in a new ADParam and
 * AdCallback in a new ADContainer, so the delegate only gets these wrapper types. Init results and
 * open requests are logged under the tag.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import app.codec.StringDecoder2
import ad.mediation.base.AdCallback
import ad.mediation.base.AdContainer
import ad.mediation.base.BaseAdController
import ad.mediation.base.PropertyStore
import com.android.vinterface.util.LogUtil

open class BaseAdapter(private val fakeAdapter: FakeAdapter) : BaseAdController() {


    private val _TAG = StringDecoder2.decode(
        byteArrayOf(), 71
    )

    override fun getName(): String {
        return fakeAdapter.vName;
    }

    override fun init(activity: Activity?): Boolean {

        // The value goes back to the controller unchanged after logging, so vInit alone decides
        // whether init succeeds.
        val inited = fakeAdapter.vInit(activity)
        LogUtil.d(_TAG, StringDecoder2.decode(byteArrayOf(), 126) + inited)

        return inited
    }

    override fun checkAD(param: AdContainer) {
        fakeAdapter.checkVAD(ADParam(param))
    }

    override fun onPause() {
        fakeAdapter.onVPause()
    }

    override fun onDestroy() {
        fakeAdapter.onVDestroy()
    }

    override fun loadAdSource(adSourceParam: PropertyStore?) {
        // If the PropertyStore is null, the safe call passes null to the delegate instead of
        // throwing.
        fakeAdapter.loadVAdSource(adSourceParam?.secondaryValue)
    }

    override fun loadAD(adParam: AdContainer) {
        fakeAdapter.loadVAD(ADParam(adParam))
    }

    override fun openAD(adParam: AdContainer, container: AdCallback) {
        LogUtil.d(_TAG, StringDecoder2.decode(byteArrayOf(), 39) + adParam.toString())
        // Each call builds new wrappers, so an ADParam here is never the same instance as the one
        // passed to loadVAD for the same container.
        fakeAdapter.openVAD(ADParam(adParam), ADContainer(container))
    }

    override fun closeAD(adParam: AdContainer) {
        fakeAdapter.closeVAD(ADParam(adParam))
    }

    override fun clearTimeOutAd(adParam: AdContainer) {
        fakeAdapter.clearTimeOutVAd(ADParam(adParam))
    }


}
