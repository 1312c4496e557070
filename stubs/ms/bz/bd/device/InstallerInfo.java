package ms.bz.bd.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for the device SDK's installer helper, which is not served: the
 * package name of the app that installed this one (null if none is known).
 */
public final class InstallerInfo {

    private InstallerInfo() {
    }

    public static String read(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(pkg).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(pkg);
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
