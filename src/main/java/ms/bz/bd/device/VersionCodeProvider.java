package ms.bz.bd.device;

import android.content.Context;

import app.codec.ObfuscatedStrings;
import app.report.AppHolder;

public final class VersionCodeProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        AppHolder getInstance = AppHolder.getInstance();
        Context context = getInstance.getApplication();
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable th) {
            versionCode = -1;
        }

        String v = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
        StringBuilder sb = new StringBuilder(v);
        sb.append(versionCode);

        return sb.toString();
    }
}
