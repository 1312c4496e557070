/*
 * Wraps an AdCallback and passes view additions and activity lookups straight to it.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import android.view.View
import ad.mediation.base.AdCallback

class ADContainer(var container: AdCallback) {

    fun addADView(view: View, type: String) {
        container.addView(view, type);
    }

    fun getActivity(): Activity {
        return container.activity
    }
}
