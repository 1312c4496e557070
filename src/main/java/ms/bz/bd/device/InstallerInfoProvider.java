/*
 * A Dispatcher handler that ignores all of its arguments and returns InstallerInfo.read for the
 * application that AppHolder holds.
 */
package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

@SuppressWarnings("unused")
public final class InstallerInfoProvider extends Dispatcher.Handler {

    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();

        return InstallerInfo.read(context);
    }
}
