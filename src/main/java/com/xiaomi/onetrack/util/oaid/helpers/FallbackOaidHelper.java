package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidTrackingService;

/**
 * OAID from a device service offering {@link IOaidTrackingService}, only
 * while that service allows tracking by it.
 */
public class FallbackOaidHelper {

    public String getOaid(Context context) {
        return OaidServiceBinder.call(context, IOaidTrackingService.class, binder -> {
            IOaidTrackingService service = new IOaidTrackingService.OaidTrackingProxy(binder);
            return service.isOaidTrackingEnabled() ? service.getOaid() : null;
        });
    }
}
