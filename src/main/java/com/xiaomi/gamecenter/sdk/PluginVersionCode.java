/*
 * Returns the plugin's version code and minimum version code as ints. Each getter first offers the
 * call to PatchProxy with changeQuickRedirect and its own index, and returns the boxed Integer if
 * the proxy handled the call.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class PluginVersionCode {
    public static final String pluginVersionName = null;
    public static final String pluginVersionTag = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getPluginVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Without a patch, the built-in string is parsed, so a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(StringDecoder2.decode(new byte[]{}, 162));
    }

    public static int getPluginMinVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Integer.parseInt(EmptyHolder.decode(new byte[]{}, 153));
    }
}
