/*
 * Dispatcher handler that reports, as a Boolean, whether the running application is marked
 * debuggable, using the FLAG_DEBUGGABLE bit of its ApplicationInfo. All arguments are ignored, and
 * a missing context or any thrown error yields false.
 */
package ms.bz.bd.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.report.AppHolder;

public final class DebuggableCheck extends Dispatcher.Handler {

    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        boolean debuggable = false;
        try {
            Context context = AppHolder.getInstance().getApplication();
            if (context != null) {
                // The bitwise AND isolates the single flag, so other bits in flags do not affect
                // the result.
                if (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    debuggable = true;
                }
            }
        } catch (Throwable unused) {
            debuggable = false;
        }
        return debuggable;
    }
}
