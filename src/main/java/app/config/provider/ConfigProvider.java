package app.config.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.report.AppHolder;

/**
 * The program's named settings: {@link #readText(String)} gives the text of the
 * application's string resource of that name ("" when there is none), e.g. the
 * names of the asset lists that the analytics hub, the social hub and the ad
 * registry read.
 */
public class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider sharedInstance() {
        return INSTANCE;
    }

    public String readText(String name) {
        Context context = AppHolder.getInstance().getApplication();
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return "";
        }
        return res.getString(id);
    }
}
