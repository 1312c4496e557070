/*
 * Tests the analytics hub, which passes lifecycle, event and game calls on to its registered
 * plug-in adapters. Recording fakes of the Umeng agents keep static call lists, and these are
 * cleared before each test. Plug-ins are added through the private registerPlugin and read back
 * from the private listeners list, both by reflection. The shared singleton's list is emptied
 * after each test so registrations don't leak into the next one. The tests cover which class names
 * register, the boot-time hook-up, pre-init with a channel, the first-launch event, and calls made
 * through the facade and bridge.
 */
package com.talmetec.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.bridge.AnalyticsBridge;
import com.talmetec.facade2.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.analytics.bridge.AnalyticsAdapter;
import app.analytics.bridge.AnalyticsBridgeImpl;
import app.bundle.security.storage.asset.PrefsUtil;
import app.cache.spi.ClassRegistry;
import app.codec.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * Fully qualified name of the Umeng adapter plug-in that the tests register.
     */
    private static final String UMENG = "com.talmetec.impl.UmengAnalyticsAdapter";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fake agents and UMConfigure keep static state, and clearing it gives each test its
        // own counts and flags.
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        UMConfigure.preInited = false;
        UMConfigure.inited = false;
        UMConfigure.channel = null;
    }

    @After
    public void tearDown() throws Exception {
        plugins(AnalyticsManager.getInstance()).clear();
    }

    // The hub registers a plug-in class named in its asset list, as loadPlugins does.
    private void register(AnalyticsManager hub, String className) throws Exception {
        Method m = AnalyticsManager.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        m.setAccessible(true);
        m.invoke(hub, className, app);
    }

    private static List<?> plugins(AnalyticsManager hub) throws Exception {
        Field f = AnalyticsManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        return (List<?>) f.get(hub);
    }

    /**
     * Each recorded call is a list of the method name followed by its arguments, so the first
     * element is compared.
     */
    private static int count(List<List<Object>> calls, String method) {
        int n = 0;
        for (List<Object> call : calls) {
            if (call.get(0).equals(method)) n++;
        }
        return n;
    }

    @Test
    public void everyPluginBaseNameIsLoaded() throws Exception {
        AnalyticsManager hub = new AnalyticsManager();
        register(hub, UMENG);
        register(hub, "com.talmetec.UmengAnalyticsAdapter");
        register(hub, "com.talmetec.AnalyticsAdapter");
        register(hub, "java.lang.String");
        // Four names go in and three plug-ins come out, so java.lang.String, which is not an
        // analytics adapter, is not kept.
        assertEquals(3, plugins(hub).size());
    }

    @Test
    public void bootJoinsTheHubThroughTheBridge() throws Exception {
        // Application start-up alone has set the registry's analytics service to the bridge and
        // marked the singleton as initialized.
        assertTrue(ClassRegistry.analyticsService instanceof AnalyticsBridgeImpl);
        AnalyticsManager hub = AnalyticsManager.getInstance();
        Field initialized = AnalyticsManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        assertTrue((Boolean) initialized.get(hub));

        register(hub, UMENG);
        ((AnalyticsAdapter) plugins(hub).get(0)).init(app);
        // A plain activity run through resume and pause produces one onResume and one onPause on
        // the agent. This shows the singleton receives activity lifecycle callbacks and passes
        // them to the plug-in.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(1, count(MobclickAgent.calls, "onResume"));
        assertEquals(1, count(MobclickAgent.calls, "onPause"));
    }

    @Test
    public void preInitWithChannelThenInitSendsFirstLaunchOnceAndFansOut() throws Exception {
        // The installer package name becomes the channel passed to UMConfigure at pre-init.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store.channel");
        PrefsUtil.putInt(StringDecryptor.decrypt(new byte[]{}, 198), 0);
        AnalyticsManager hub = new AnalyticsManager();
        register(hub, UMENG);

        hub.applicationOnCreate(app);
        assertTrue(UMConfigure.preInited);
        assertEquals("store.channel", UMConfigure.channel);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before init the hub passes no resume call on, so the agent records none.
        hub.activityOnResume(activity);
        assertEquals(0, count(MobclickAgent.calls, "onResume"));

        // Two init calls on this hub give two onEventObject calls, and a new hub's init adds
        // exactly one more, so the first-launch event is not sent again.
        hub.init(app);
        hub.init(app);
        assertEquals(2, count(MobclickAgent.calls, "onEventObject"));

        AnalyticsManager next = new AnalyticsManager();
        register(next, UMENG);
        next.init(app);
        assertEquals(3, count(MobclickAgent.calls, "onEventObject"));

        UMGameAgent.calls.clear();
        hub.activityOnResume(activity);
        hub.startLevel("7");
        hub.pay(6, 60, 101);
        hub.bonus("gem", 2, 1.5, 3);
        // After init the same resume call is passed on, and the three game calls reach UMGameAgent
        // in the order they were made.
        assertEquals(1, count(MobclickAgent.calls, "onResume"));
        assertEquals(Arrays.asList("startLevel", "7"), UMGameAgent.calls.get(0));
        // The price and amount arrive as doubles, and the source 101 arrives as 51.
        assertEquals(Arrays.asList("pay", 6.0, 60.0, 51), UMGameAgent.calls.get(1));
        assertEquals(Arrays.asList("bonus", "gem", 2, 1.5, 3), UMGameAgent.calls.get(2));
    }

    @Test
    public void gameApisReachThePlugins() throws Exception {
        // Registers on the singleton because the static facade and bridge methods route through
        // it.
        register(AnalyticsManager.getInstance(), UMENG);

        AnalyticsFacade.trackEventJson("score", "{\"stage\":\"4\"}");
        AnalyticsBridge.trackPaymentWithItem(12, "pack", 1, 12, 5);
        AnalyticsBridge.trackEvent("share", "wx");

        List<Object> event = MobclickAgent.calls.get(0);
        assertEquals("onEventObject", event.get(0));
        assertEquals("score", event.get(1));
        // The JSON string arrives at onEventObject as a map of its fields, so stage maps to "4".
        assertEquals("4", ((Map<?, ?>) event.get(2)).get("stage"));
        assertEquals(Arrays.asList("pay", 12.0, "pack", 1, 12.0, 25), UMGameAgent.calls.get(0));
        assertEquals("share", MobclickAgent.calls.get(1).get(1));
        // Only the JSON event and the share event reach MobclickAgent; the payment goes to
        // UMGameAgent alone.
        assertFalse(MobclickAgent.calls.size() > 2);
    }
}
