package com.android.vinterface.util.ad

import ad.mediation.base.AdContainer

/** One ad as a plug-in adapter is given it: the core's ad behind it. */
class ADParam(private val param: AdContainer) {

    fun getADParams(): AdContainer {
        return param
    }
}
