/*
 * Dispatcher handler that builds a ConfigReader for the application context and returns whatever
 * its read method yields; all arguments are ignored.
 */
package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

public final class SdkInfoProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();

        ConfigReader configReader = ConfigReader.create(context);
        return configReader.read();
    }
}
