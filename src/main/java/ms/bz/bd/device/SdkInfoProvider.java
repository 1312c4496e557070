package ms.bz.bd.device;

import android.content.Context;

public final class SdkInfoProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        ContextHolder getInstance = ContextHolder.getInstance();
        Context context = getInstance.getContext();

        ConfigReader configReader = ConfigReader.create(context);
        return configReader.read();
    }
}
