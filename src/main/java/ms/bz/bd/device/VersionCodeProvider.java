package ms.bz.bd.device;

import android.content.Context;

import app.codec.ObfuscatedStrings;
import app.report.AppHolder;

public final class VersionCodeProvider extends Dispatcher.Handler {
    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable th) {
            versionCode = -1;
        }

        String prefix = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
        StringBuilder value = new StringBuilder(prefix);
        value.append(versionCode);

        return value.toString();
    }
}
