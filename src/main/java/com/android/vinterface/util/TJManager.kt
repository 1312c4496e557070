/*
 * Sends events down four reporting paths, each using the application Context from LifecycleUtil:
 * AnalyticsManager events, the registry's optional ad reporter, AdReporter's ad-availability
 * report and AdConfig's per-SDK data report.
 */
package com.android.vinterface.util

import com.talmetec.facade.AnalyticsManager
import java.util.HashMap
import kotlin.jvm.JvmStatic
import app.cache.spi.ClassRegistry
import adsdk.core.lib.base.util.AdConfig
import adsdk.core.lib.base.util.AdReporter

object TJManager {

    @JvmStatic
    fun event(eventId: String, attr: HashMap<String, String>) {
        AnalyticsManager.getInstance().event(LifecycleUtil.context, eventId, attr)
    }

    @JvmStatic
    fun eventTjManagerServiceImp(eventId: String, attr: HashMap<String,String>) {

        // When ClassRegistry holds no adReporter, the event is dropped without error.
        ClassRegistry.adReporter?.report(LifecycleUtil.context,eventId,attr)

    }


    @JvmStatic
    fun reportIsHasAdEvent(ad_pos: String) {
        AdReporter.reportIsHasAdEvent(LifecycleUtil.context, ad_pos)
    }

    @JvmStatic
    fun reportX2Data(sdkName: String, dataMap: HashMap<String, String>) {

        AdConfig.report(LifecycleUtil.context,sdkName, dataMap)
    }

}
