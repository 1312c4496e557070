package com.cvpipr;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;

/**
 * Stand-in for the native ad-policy library behind this class (its .so can't be
 * had). It answers as plainly as lets the ad hub run: every position is open,
 * the back-to-foreground ad is allowed, the ads of a position are those the
 * mediation core holds for it, and what the hub reports is kept in
 * {@link #reports} in call order.
 */
public final class vqwisv {

    /** Each report as "method:argument[:argument]". */
    public static final List<String> reports = new ArrayList<>();

    private vqwisv() {
    }

    private static void keep(String report) {
        synchronized (reports) {
            reports.add(report);
        }
    }

    /** Init of the policy. */
    public static void LCQnmHKIj() {
        keep("init");
    }

    /** Whether the position may show an ad. */
    public static boolean xqmxqX(String position) {
        return true;
    }

    /** Whether the back-to-foreground ad may show. */
    public static boolean eokjMhzYyKGST() {
        return true;
    }

    /** Prepares the next back-to-foreground ad. */
    public static void BftnP() {
        keep("prepare");
    }

    /** Shows the policy's own ad for a reserved position. */
    public static void IBpEkmAE() {
        keep("reserved");
    }

    /** The group of a position. */
    public static String RnrQGALOFRbBOq(String position) {
        return position;
    }

    /** The ids of the ads to show at a position, separated by commas. */
    public static String gIVNchcFrMTduCTikhsy(String position, int inAnim, int width, int height, int backgroundColor, int flags) {
        StringBuilder ids = new StringBuilder();
        for (AdContainer container : AdManagerHelper.getInstance().getAdInfoList(position)) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(container.getAdId());
        }
        return ids.toString();
    }

    /** The result of opening an ad (the ordinal of its open result). */
    public static void zbGZYt(String adId, int result) {
        keep("open:" + adId + ":" + result);
    }

    /** A click on an ad. */
    public static void VuSgrsuhgRxOeCFJlvC(String adId) {
        keep("click:" + adId);
    }

    /** An event of a native position or ad key. */
    public static void liDRgePgGNisruSzdFow(String flag) {
        keep("native:" + flag);
    }
}
