package ms.bz.bd.device;

import android.content.Context;

import app.report.AppHolder;

@SuppressWarnings("unused")
public final class ContextInfoProvider extends Dispatcher.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        AppHolder getInstance = AppHolder.getInstance();
        Context context = getInstance.getApplication();

        return InstallerInfo.read(context);
    }
}
