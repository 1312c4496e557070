/*
 * Checks that the pay adapter and GameCenterSdk report themselves initialised once the test
 * application is up, with no init call here. It then drives MiFloatDataReport and reads the
 * effects back from ReportData's start count and DataCollectFactory's recorded clicks.
 */
package com.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.GameCenterSdk;
import com.xiaomi.gamecenter.sdk.PluginVersionCode;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySdkPartsTest {

    @Test
    public void payAdapterStartsWithTheAppAndFloatMenuReportsReachTheStatistics() {
        assertTrue(PaySdkAdapter.getInstance().isInited());
        assertTrue(GameCenterSdk.getInstance().isInitialized());

        // A baseline count, so reports from earlier code don't matter; startReport must add
        // exactly one.
        int started = ReportData.getStartedCount();
        MiFloatDataReport.startReport(new MiAppEntry());
        assertEquals(started + 1, ReportData.getStartedCount());
        MiFloatDataReport.reportMenuItemClick(new MiFloatMenuItemInfo("menu-3"));
        MiFloatDataReport.reportFloatCloseWithId("close-1");
        // Clicks are appended in call order, so the menu item is second to last and the close id
        // last.
        List<OneTrackEventBean> clicks = DataCollectFactory.getInstance().getClicks();
        assertEquals("menu-3", clicks.get(clicks.size() - 2).getEventId());
        assertEquals("close-1", clicks.get(clicks.size() - 1).getEventId());

        // the version numbers are hidden strings: they can't be read
        assertThrows(NumberFormatException.class, PluginVersionCode::getPluginVersionCode);
    }
}
