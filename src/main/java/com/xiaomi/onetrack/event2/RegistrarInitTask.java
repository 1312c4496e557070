/*
 * Keeps the context given at construction and, when run on an executor, passes it to
 * ReceiverRegistrar.register.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

/**
 * Registers the tracking's own receiver off the caller's thread.
 */
public class RegistrarInitTask implements Runnable {
    private final ReceiverRegistrar registrar;
    private final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        // Registration goes through the static method with the stored context.
        ReceiverRegistrar.register(context);
    }
}
