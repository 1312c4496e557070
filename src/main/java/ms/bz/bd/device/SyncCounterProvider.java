/*
 * Dispatcher handler that takes the next value from the CounterHolder for the application context
 * and returns it as a string, or "-1" if next throws.
 */
package ms.bz.bd.device;

import android.content.Context;

import java.util.Objects;

import app.report.AppHolder;

public final class SyncCounterProvider extends Dispatcher.Handler {

    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();

        CounterHolder counterHolder = CounterHolder.get(context);

        int count;
        // Locking on the holder makes calls to next from different threads run one at a time;
        // requireNonNull throws if get returned null.
        synchronized (Objects.requireNonNull(counterHolder)) {
            try {
                count = counterHolder.next();
            } catch (Exception unused) {
                count = -1;
            }
        }

        return "" + count;
    }
}
