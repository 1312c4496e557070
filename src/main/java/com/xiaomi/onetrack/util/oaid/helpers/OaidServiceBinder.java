package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the device service that offers one of the OAID interfaces (found by
 * the interface's name as its action), makes one call on it and unbinds.
 */
public final class OaidServiceBinder {
    private static final long BIND_TIMEOUT_MS = 2000;

    public interface Call<T> {
        T run(IBinder binder) throws Exception;
    }

    private OaidServiceBinder() {
    }

    public static boolean isAvailable(Context context, Class<?> service) {
        return resolve(context, service) != null;
    }

    private static ComponentName resolve(Context context, Class<?> service) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(new Intent(service.getName()), 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        ServiceInfo info = found.get(0).serviceInfo;
        return new ComponentName(info.packageName, info.name);
    }

    /** Null when there is no such service, it does not bind in time, or on the main thread (which delivers the binding). */
    public static <T> T call(Context context, Class<?> service, Call<T> call) {
        ComponentName component = resolve(context, service);
        if (component == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        final LinkedBlockingQueue<IBinder> bound = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound.offer(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            Intent intent = new Intent(service.getName()).setComponent(component);
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            IBinder binder = bound.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return binder == null ? null : call.run(binder);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
                // never bound
            }
        }
    }
}
