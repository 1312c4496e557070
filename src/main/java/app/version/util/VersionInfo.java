/*
 * Reads the app's version code and name from PackageManager and caches both in static fields.
 * saveVersion writes them to PrefsUtil, and isVersionChanged compares them with the stored values.
 * Only getVersionCode fills versionName, so both callers call it before they read that field.
 */
package app.version.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.bundle.security.storage.asset.PrefsUtil;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class VersionInfo {

    /**
     * A value of -1 means the version has not been loaded. After a lookup failure it is set back
     * to -1, so the next call tries again.
     */
    public static long versionCode = -1;

    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long version code is read, while older releases only expose the
                // int versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static void saveVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        PrefsUtil.putLong(StringDecoder2.decode(new byte[]{}, 36), "", currentVersionCode);
        PrefsUtil.putString(StringDecoder2.decode(new byte[]{}, 23), "", versionName);
    }

    public static boolean isVersionChanged(Context context) {
        // If either stored entry is missing, for example on a first run, the result counts as a
        // change.
        boolean versionChanged = true;

        if (PrefsUtil.contains(StringDecryptor.decrypt(new byte[]{}, 159), "") && PrefsUtil.contains(StringDecoder2.decode(new byte[]{}, 183), "")) {
            long currentVersionCode = getVersionCode(context);
            long savedVersionCode = PrefsUtil.getLong(StringDecoder2.decode(new byte[]{}, 173), "", -1);
            String savedVersionName = PrefsUtil.getString(StringDecoder2.decode(new byte[]{}, 23), "", "");

            // For example, a stored code of 41 with a current code of 42 gives true, and equal
            // codes with different names also give true.
            versionChanged = currentVersionCode != savedVersionCode || !versionName.equals(savedVersionName);
        }

        return versionChanged;
    }
}
