/*
 * Sends tracking events for the floating window and its menu through the shared DataCollectFactory
 * instance. Each method first lets PatchProxy take over through changeQuickRedirect with its own
 * index, and returns at once if the result is supported. Otherwise it builds a OneTrackEventBean
 * from a page name and an event name, and for five of the eight report methods also an event id,
 * then passes it to trackClick. startReport sends nothing itself; it stores the app entry in
 * static state and calls ReportData.startEvent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class MiFloatDataReport {
    /**
     * Set only by startReport and shared process-wide, so each later call replaces the earlier
     * entry.
     */
    private static MiAppEntry appEntry = null;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static final String LOG_TAG = Logger.DEF_TAG + StringDecoder2.decode(new byte[]{}, 13);

    public static void reportFloatClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 100)).curpageEventName(StringDecoder2.decode(new byte[]{}, 228)).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * The entry is stored before ReportData.startEvent runs, and no event is built here.
     */
    public static void startReport(MiAppEntry miAppEntry) {
        if (PatchProxy.proxy(new Object[]{miAppEntry}, null, changeQuickRedirect, true, 1371, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        appEntry = miAppEntry;
        ReportData.startEvent();
    }

    /**
     * The id comes from the menu item, so a null item throws NullPointerException before anything
     * is tracked.
     */
    public static void reportMenuItemClick(MiFloatMenuItemInfo miFloatMenuItemInfo) {
        if (PatchProxy.proxy(new Object[]{miFloatMenuItemInfo}, null, changeQuickRedirect, true, 1374, new Class[]{MiFloatMenuItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(EmptyHolder.decode(new byte[]{}, 14)).curpageEventName(StringDecoder2.decode(new byte[]{}, 79)).curpageEventId(miFloatMenuItemInfo.getEventId()).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * eventId is passed to the builder unchecked, so a null id reaches the event as is.
     */
    public static void reportFloatClickWithId(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(EmptyHolder.decode(new byte[]{}, 243)).curpageEventName(StringDecoder2.decode(new byte[]{}, 28)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    public static void reportFloatClose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(EmptyHolder.decode(new byte[]{}, 105)).curpageEventName(EmptyHolder.decode(new byte[]{}, 177)).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * Same shape as reportFloatClose, plus a caller-supplied id.
     */
    public static void reportFloatCloseWithId(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 161)).curpageEventName(EmptyHolder.decode(new byte[]{}, 91)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * Exposure also goes through trackClick, here with a fixed built-in id rather than one from
     * the caller.
     */
    public static void reportFloatExpose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 233)).curpageEventName(EmptyHolder.decode(new byte[]{}, 219)).curpageEventId(EmptyHolder.decode(new byte[]{}, 127)).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * The caller's id replaces the fixed one that reportFloatExpose uses.
     */
    public static void reportFloatExposeWithId(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 219)).curpageEventName(EmptyHolder.decode(new byte[]{}, 242)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(event);
    }

    /**
     * Records a menu click without identifying an item; reportMenuItemClick is the variant that
     * carries the item's id.
     */
    public static void reportFloatMenuClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean event = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 98)).curpageEventName(StringDecoder2.decode(new byte[]{}, 39)).build();
        DataCollectFactory.getInstance().trackClick(event);
    }
}
