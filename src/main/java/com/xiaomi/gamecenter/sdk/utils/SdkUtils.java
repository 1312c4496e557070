/*
 * Static helpers for the game-center SDK: elapsed time, amount formatting, short digests and
 * tokens, signature hashes, and environment checks read by reflection. Every method first calls
 * PatchProxy.proxy with its own numeric id and argument types, and returns that result when
 * isSupported is set; only otherwise does its own body run. The environment checks share one
 * cached level from getLevel: hasLevel needs it above 0, isMinLevel at least 4 and isHighLevel at
 * least 6. checkUidPermission reflects only when isHighLevel holds, and isEnvironmentReady adds a
 * reflected static flag to isMinLevel.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import app.bundle.security.storage.asset.PrefsUtil;
import com.device.DeviceInfo;

public class SdkUtils {
    /**
     * Passed to every PatchProxy.proxy call along with the method's arguments and types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Thresholds compared with getLevel's value: 4 for isMinLevel, 6 for isHighLevel.
     */
    private static final int MIN_LEVEL_LOW = 4;
    private static final int MIN_LEVEL_HIGH = 6;

    // Cached after the first successful reflective lookup; -1 means not read yet.
    private static int level = -1;

    public static int randomInt(int bound) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(bound)}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Returns 1 to bound inclusive, so bound 20 gives 1..20. A bound of 0 or less makes
        // Random.nextInt throw IllegalArgumentException.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : new Random().nextInt(bound) + 1;
    }

    public static String getElapsedTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String savedTime = PrefsUtil.getString(EmptyHolder.decode(new byte[]{}, 123), null);
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // With no saved start time, the current time itself is returned rather than a span, so the
        // first caller gets an absolute millisecond value.
        if (TextUtils.isEmpty(savedTime)) {
            return String.valueOf(timeInMillis);
        }
        // A saved value that isn't a decimal long throws NumberFormatException to the caller.
        long savedMillis = Long.valueOf(savedTime).longValue();
        return String.valueOf(timeInMillis - savedMillis);
    }

    public static String formatAmount(long fen) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(fen)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String yuan = String.valueOf(fen / 100);
        // Whole amounts print with no decimals, so 1200 fen gives "12". Any other amount passes
        // fen / 100.0, such as 12.5 for 1250, to the decoded format.
        return ((double) fen) % 100.0d != 0.0d ? String.format(EmptyHolder.decode(new byte[]{}, 130), new Object[]{Double.valueOf(((double) fen) / 100.0d)}) : yuan;
    }

    public static String digestShort(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // The digest is Base64-encoded in URL-safe form and cut to 16 characters; the cut also
            // drops the line break that URL_SAFE alone leaves. getBytes uses the platform charset.
            // A null text throws inside the try and ends up as an empty string.
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 15)).digest(text.getBytes()), Base64.URL_SAFE).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public static String buildToken(String str, String str2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null or empty str becomes empty, and so does str2; the two are joined by a decoded
        // separator before hashing.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        String digest = MD5.getMD5Hex((str + StringDecoder2.decode(new byte[]{}, 216) + (TextUtils.isEmpty(str2) ? "" : str2)).getBytes());
        // Pick a random slice of the digest and append its offset and length.
        int start = randomInt(20);
        // The digest has 32 hex characters and start is 1..20, so length is 1..(32 - start) and
        // the slice always fits: start 20 allows length 1..12, ending at index 32 at most. The
        // suffix records start and length so the slice can be found in the full digest.
        int length = randomInt(digest.length() - start);
        String slice = digest.substring(start, start + length);
        return EmptyHolder.decode(new byte[]{}, 243) + slice + EmptyHolder.decode(new byte[]{}, 216) + (start + StringDecoder2.decode(new byte[]{}, 52) + length);
    }

    private static String hashBytes(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (bytes == null) {
            // Null gives null, so getPackageSignInfo can return an entry that is null.
            return null;
        }
        String hex = DeviceInfo.bytesToHex(bytes);
        try {
            // Hashes the hex text of the bytes, not the raw bytes: the input is hex-encoded, that
            // string's bytes in the decoded charset are digested, and the digest is hex-encoded
            // again.
            return DeviceInfo.bytesToHex(MD5.getMD5Bytes(hex.getBytes(StringDecoder2.decode(new byte[]{}, 85))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEnvironmentReady(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        // Short-circuits, so the reflected flag is read only when isMinLevel holds.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : isMinLevel(context) && getStaticFlag();
    }

    public static String[] getPackageSignInfo(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        String[] signInfo = null;
        try {
            // Only the first signature is hashed, and the result pairs that hash with the version
            // code as text. An unknown package is caught and gives null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signInfo = new String[]{hashBytes(packageInfo.signatures[0].toByteArray()), packageInfo.versionCode + ""};
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signInfo;
    }

    public static String generateDeviceId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        // A fresh random UUID on each call, hashed to 32 hex characters. Nothing is stored, so
        // each call gives a different id.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : MD5.getMD5Hex(UUID.randomUUID().toString().getBytes());
    }

    private static String invokeStringMethod(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String value = "";
        try {
            Class cls = Class.forName(StringDecoder2.decode(new byte[]{}, 120));
            // Calls a static String method with one String argument on a class whose name is
            // decoded. Any failure, such as a missing class or method, leaves the empty default.
            value = (String) cls.getMethod(EmptyHolder.decode(new byte[]{}, 43), new Class[]{String.class}).invoke(null, new Object[]{str});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isHighLevel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getLevel() >= MIN_LEVEL_HIGH;
    }

    public static boolean getStaticFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean flag = false;
        try {
            Class cls = Class.forName(StringDecoder2.decode(new byte[]{}, 113));
            // Reads a static boolean field, so the object passed to get is ignored. Any failure,
            // including a null value that can't be unboxed, leaves false.
            flag = ((Boolean) cls.getField(StringDecoder2.decode(new byte[]{}, 43)).get(cls)).booleanValue();
        } catch (Exception e) {
        }
        return flag;
    }

    public static boolean checkUidPermission(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Reflects only when the cached level is at least 6; otherwise it returns false without
        // reflecting.
        if (isHighLevel(context)) {
            try {
                int myUid = android.os.Process.myUid();
                Class cls = Class.forName(StringDecoder2.decode(new byte[]{}, 101));
                // Calls a static method with the process uid. A result that isn't a Boolean, or
                // any Throwable, gives false.
                Object result = cls.getMethod(StringDecoder2.decode(new byte[]{}, 241), new Class[]{Integer.TYPE}).invoke(cls, new Object[]{Integer.valueOf(myUid)});
                if (result instanceof Boolean) {
                    return ((Boolean) result).booleanValue();
                }
                return false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private static int getLevel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Caches only a value of 0 or more. A failed lookup, or a negative value, stays below 0
        // and is tried again on the next call. Non-numeric or null text throws
        // NumberFormatException, which is caught like the reflection errors.
        if (level < 0) {
            try {
                Class cls = Class.forName(EmptyHolder.decode(new byte[]{}, 99));
                level = Integer.parseInt((String) cls.getMethod(StringDecoder2.decode(new byte[]{}, 219), new Class[]{String.class, String.class}).invoke(cls, new Object[]{StringDecoder2.decode(new byte[]{}, 187), EmptyHolder.decode(new byte[]{}, 52)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    public static boolean hasLevel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        // A failed lookup leaves -1, so hasLevel, isMinLevel and isHighLevel all return false.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getLevel() > 0;
    }

    private static boolean isMinLevel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : getLevel() >= MIN_LEVEL_LOW;
    }
}
