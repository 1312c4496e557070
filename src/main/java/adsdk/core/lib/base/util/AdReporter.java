/*
 * Sends one "is_has_ad" analytics event for a position. has_ad is "1" when any container the
 * mediation core lists there is loaded, and "0" otherwise, including when the list is empty.
 */
package adsdk.core.lib.base.util;

import android.content.Context;

import com.talmetec.facade.AnalyticsManager;

import java.util.HashMap;

import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;

/** Reports to the analytics hub whether the mediation core holds a loaded ad for a position. */
public final class AdReporter {

    private AdReporter() {
    }

    public static void reportIsHasAdEvent(Context context, String position) {
        boolean hasAd = false;
        for (AdContainer container : AdManagerHelper.getInstance().getAdInfoList(position)) {
            // The result is OR-accumulated, so one loaded container is enough. The order of the
            // containers does not matter.
            hasAd |= container.getStatus() == AdContainer.STATUS_LOADED;
        }
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("ad_pos", position);
        attributes.put("has_ad", hasAd ? "1" : "0");
        AnalyticsManager.getInstance().event(context, "is_has_ad", attributes);
    }
}
