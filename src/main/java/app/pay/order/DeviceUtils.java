package app.pay.order;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.report.AppHolder;

/**
 * Device state the order reconciliation needs.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device has a connected network, so the order server can be asked. */
    public static boolean isPlaceholderValue() {
        Context context = AppHolder.getInstance().getApplication();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
