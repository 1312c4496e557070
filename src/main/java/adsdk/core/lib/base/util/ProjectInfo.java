package adsdk.core.lib.base.util;

import android.content.Context;

import app.bundle.security.storage.asset.AppUtils;

/** The project id of the app: its manifest meta-data {@code prjid}, or "" without one. */
public final class ProjectInfo {

    private ProjectInfo() {
    }

    public static String getProjectId(Context context) {
        return AppUtils.getMetaData(context, "prjid");
    }
}
