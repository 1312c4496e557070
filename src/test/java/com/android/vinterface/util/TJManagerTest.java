package com.android.vinterface.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.talmetec.facade.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/** The plug-in API's event calls reach the analytics hub and its plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class TJManagerTest {

    @After
    public void tearDown() throws Exception {
        Field f = AnalyticsManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(AnalyticsManager.getInstance())).clear();
    }

    @Test
    public void eventsReachTheAnalyticsPlugins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the hub's plug-in list is a hidden asset: register the Umeng plug-in as its loader does
        Method register = AnalyticsManager.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsManager.getInstance(), "com.talmetec.impl.UmengAnalyticsAdapter", app);
        MobclickAgent.calls.clear();

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("level", "3");
        TJManager.event("plugin_event", attributes);
        TJManager.reportX2Data("plugin_sdk", attributes);

        assertEquals(2, MobclickAgent.calls.size());
        for (List<Object> call : MobclickAgent.calls) {
            assertEquals("onEventObject", call.get(0));
        }
        assertEquals("plugin_event", MobclickAgent.calls.get(0).get(1));
        assertEquals("plugin_sdk", MobclickAgent.calls.get(1).get(1));
    }
}
