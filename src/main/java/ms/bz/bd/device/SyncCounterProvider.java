package ms.bz.bd.device;

import android.content.Context;

import java.util.Objects;

import app.report.AppHolder;

public final class SyncCounterProvider extends Dispatcher.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        AppHolder getInstance = AppHolder.getInstance();
        Context context = getInstance.getApplication();

        CounterHolder counterHolder = CounterHolder.get(context);

        int i2;
        synchronized (Objects.requireNonNull(counterHolder)) {
            try {
                i2 = counterHolder.next();
            } catch (Exception unused) {
                i2 = -1;
            } catch (Throwable th) {
                throw th;
            }
        }

        return "" + i2;
    }
}
