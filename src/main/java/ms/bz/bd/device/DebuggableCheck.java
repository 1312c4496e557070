package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

public final class DebuggableCheck extends Dispatcher.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        boolean booleanValue = Boolean.FALSE;
        try {
            AppHolder getInstance = AppHolder.getInstance();
            Context context = getInstance.getApplication();
            if (context != null) {
                if (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0) {
                    booleanValue = Boolean.TRUE;
                }
            }
        } catch (Throwable unused) {
            booleanValue = Boolean.FALSE;
        }
        return booleanValue;
    }
}
