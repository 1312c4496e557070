/*
 * Dispatcher handler that returns the app's versionName from PackageManager. If the lookup throws,
 * including when no context is available, it returns an empty string instead.
 */
package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

public final class VersionNameProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            versionName = "";
        }

        return versionName;
    }
}
