package com.android.vinterface.util;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import testsupport.HubPlugins;

/** The plug-in API's event calls reach the analytics hub and its plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class TJManagerTest {

    @Rule
    public final HubPlugins plugins = new HubPlugins();

    @Test
    public void eventsReachTheAnalyticsPlugins() throws Exception {
        // the hub's plug-in list is a hidden asset: register the Umeng plug-in as its loader does
        plugins.register("com.talmetec.impl.UmengAnalyticsAdapter");
        MobclickAgent.calls.clear();

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("level", "3");
        TJManager.event("plugin_event", attributes);
        TJManager.reportX2Data("plugin_sdk", attributes);
        TJManager.eventTjManagerServiceImp("service_event", attributes);

        assertEquals(3, MobclickAgent.calls.size());
        for (List<Object> call : MobclickAgent.calls) {
            assertEquals("onEventObject", call.get(0));
        }
        assertEquals("plugin_event", MobclickAgent.calls.get(0).get(1));
        assertEquals("plugin_sdk", MobclickAgent.calls.get(1).get(1));
        assertEquals("service_event", MobclickAgent.calls.get(2).get(1));
    }
}
