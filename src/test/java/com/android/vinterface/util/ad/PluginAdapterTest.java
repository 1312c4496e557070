/*
 * Loads Plugin by class name through AdManagerHelper, which returns it wrapped in a BaseAdapter
 * that reports the plug-in's name. Resuming an activity runs vInit once. An AdContainer named
 * plugin-test then reaches loadVAD, which marks it loaded. Showing it through prepareShow and
 * showContainer reaches openVAD, whose view ends up under the activity's content view.
 */
package com.android.vinterface.util.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.BaseAdController;

/** The ad plug-in API: an outside module's FakeAdapter, loaded by name, wrapped by BaseAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PluginAdapterTest {

    /** The outside module's adapter. */
    public static class Plugin extends FakeAdapter {
        /**
         * Static, so the test can read what the instance created by the loader saw.
         */
        static int inits;
        static final List<ADParam> loaded = new ArrayList<>();

        @Override
        public String getVName() {
            return "plugin-test";
        }

        @Override
        public boolean vInit(Activity activity) {
            inits++;
            return true;
        }

        @Override
        public void loadVAD(ADParam adParam) {
            loaded.add(adParam);
            // markLoaded on the container behind the ADParam is what moves the container to
            // STATUS_LOADED.
            adParam.getADParams().markLoaded();
        }

        @Override
        public void openVAD(ADParam adParam, ADContainer container) {
            View view = new View(container.getActivity());
            // The view is added through the container under the name banner; the test later finds
            // it two levels below the content view.
            container.addADView(view, "banner");
            // onShown moves the container to STATUS_SHOWN.
            adParam.getADParams().onShown();
        }
    }

    @Test
    public void pluginIsInitedOnceLoadsAndShowsItsAd() throws Exception {
        AdManagerHelper core = AdManagerHelper.getInstance();
        BaseAdController adapter = core.loadAdapter(Plugin.class.getName());
        assertTrue(adapter instanceof BaseAdapter);
        assertEquals("plugin-test", adapter.getName());
        // The app's first activity inits the adapters, and the plug-in once.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, Plugin.inits);

        Map<String, String> params = new HashMap<>();
        params.put(AdContainer.KEY_NAME, "plugin-test");
        AdContainer ad = new AdContainer(params);
        ad.load();
        // The ADParam handed to loadVAD wraps this same container.
        assertSame(ad, Plugin.loaded.get(0).getADParams());
        assertEquals(AdContainer.STATUS_LOADED, ad.getStatus());

        ad.prepare();
        core.showContainer(ad, core.prepareShow(ad));
        assertEquals(AdContainer.STATUS_SHOWN, ad.getStatus());
        View view = ad.getView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad view sits in an intermediate parent, and that parent is a direct child of the
        // content view.
        assertSame(content, view.getParent().getParent());
    }
}
