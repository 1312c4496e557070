/*
 * Dispatcher handler that returns the application's package name, or an empty string when
 * AppHolder has no application context; all arguments are ignored.
 */
package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

public final class PackageNameProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        String packageName;
        Context context = AppHolder.getInstance().getApplication();

        if (context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = "";
        }

        return packageName;
    }
}
