package com.O.O.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.BaseAdController;
import ad.mediation.base.PropertyStore;

/** The platform's adapter, as the mediation layer loads it by name: its ad source starts the ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    @Test
    public void loadedByNameItStartsThePlatformSdkWithItsSource() throws Exception {
        BaseAdController adapter = AdManagerHelper.getInstance().loadAdapter(AdAdapter.class.getName());
        assertTrue(adapter instanceof AdAdapter);

        // the source's keys are hidden strings and read ""
        PropertyStore source = new PropertyStore();
        assertTrue(source.load("{\"\":\"app-1\"}"));
        adapter.loadAdSource(source);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app-1", MiMoNewSdk.getAppId());
    }
}
