package app.device.utils;

import android.app.Activity;

public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        if (activity == null) return 0;
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) return 0;
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
