package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

/**
 * OAID from a device service offering {@link IOaidService}.
 */
public class ProviderOaidHelper {

    public String getOaid(Context context) {
        return OaidServiceBinder.call(context, IOaidService.class,
                binder -> new IOaidService.OaidServiceProxy(binder).getOaid());
    }
}
