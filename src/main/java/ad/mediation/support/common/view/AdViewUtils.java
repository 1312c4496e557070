package ad.mediation.support.common.view;

import android.view.View;
import android.view.ViewGroup;

/** Takes an ad's view off the screen. */
public final class AdViewUtils {

    private AdViewUtils() {
    }

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
