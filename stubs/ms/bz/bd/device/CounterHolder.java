package ms.bz.bd.device;

import android.content.Context;

/**
 * Stand-in for the device SDK's call counter, which is not served: one counter
 * for the process, counting up from 1 on each {@link #next()}.
 */
public final class CounterHolder {

    private static final CounterHolder INSTANCE = new CounterHolder();

    private int count;

    private CounterHolder() {
    }

    public static CounterHolder get(Context context) {
        return INSTANCE;
    }

    public synchronized int next() {
        return ++count;
    }
}
