/*
 * Gathers device and display details through static helpers: an endpoint string chosen by device
 * type, hardware and subscriber identifiers, the first usable network address and its MAC, the
 * screen size and display cutout data. The identifier lookups return an empty string when the SDK
 * level is above 28, when the permission check fails or when the telephony call throws, so callers
 * get a value instead of an exception. The cutout methods pass reflective failures on to the
 * caller.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.xiaomi.onetrack.util.CompatUtils;

import app.display.notch.CutoutCompat;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class AdSettingsProvider {
    /**
     * Returns one of two decoded strings, chosen by whether CompatUtils.isPad() reports a tablet.
     */
    public static String url(Context context) {
        if (CompatUtils.isPad()) {
            return StringDecryptor.decrypt(new byte[]{}, 119);
        }
        return StringDecoder.decode(new byte[]{}, 156);
    }


    @SuppressLint("HardwareIds")
    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 92));
    }

    @SuppressLint("HardwareIds")
    public static String deviceId(Context context) {

        String identifier = "";

        // Identifiers are read only on API 28 and lower; on newer levels the empty default is
        // returned unchanged.
        if (Build.VERSION.SDK_INT <= 28) {
            int hasReadPhoneState = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(new byte[]{}, 225));
            // Without the permission the empty default is returned before the telephony service is
            // touched.
            if (hasReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                return identifier;
            }

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 199));

                identifier = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : identifier;

                // Below API 26 the getDeviceId value is kept; from 26 up it is replaced by
                // getImei(), falling back to getMeid() when getImei() returns null.
                if (Build.VERSION.SDK_INT < 26) {
                    identifier = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : identifier;
                } else {
                    identifier = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                }
            } catch (Exception e) {
            }
        }

        // Any exception from the telephony calls is swallowed, so this returns whatever was
        // assigned before the failure, or the empty string.
        return identifier;
    }

    @SuppressLint("HardwareIds")
    public static String subscriberId(Context context) {
        String subscriberId = "";
        // As in deviceId, only API 28 and lower is queried, and a missing permission yields the
        // empty string.
        if (Build.VERSION.SDK_INT <= 28) {
            int hasReadPhoneState = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(new byte[]{}, 42));

            if (hasReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                return subscriberId;
            }

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 249));

                if (telephonyManager.getSubscriberId() != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
                // A failure is printed and the empty default is returned.
                System.out.println(e.toString());
            }
        }
        return subscriberId;
    }

    /**
     * Walks every interface and each of its addresses, returning the first address that is not
     * loopback and whose host text lacks the decoded marker; returns null when none qualifies or
     * when enumeration throws.
     */
    public static InetAddress localAddress() {
        InetAddress addr = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface n = networkInterfaces.nextElement();
                Enumeration<InetAddress> ee = n.getInetAddresses();
                while (ee.hasMoreElements()) {
                    addr = ee.nextElement();
                    if (addr.isLoopbackAddress() || addr.getHostAddress().contains(StringDecryptor.decrypt(new byte[]{}, 154))) {
                        // Reset so that a rejected address is not returned if it was the
                        // interface's last one; the null check below then moves on to the next
                        // interface.
                        addr = null;
                        continue;
                    }
                    // Leaves addr set, so the check below ends the outer loop as well.
                    break;
                }
                if (null != addr) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return addr;
    }

    public static String macAddress() {
        // This default is kept when no address is found, because getByInetAddress(null) or a null
        // hardware address throws and is caught below.
        String address = StringDecryptor.decrypt(new byte[]{}, 27);
        try {
            byte[] mac = NetworkInterface.getByInetAddress(localAddress()).getHardwareAddress();

            StringBuilder buf = new StringBuilder();
            for (int idx = 0; idx < mac.length; idx++) {
                if (idx != 0) buf.append(':');

                // Masking maps the signed byte to 0..255. For example, byte -1 becomes 255 and
                // prints "ff", and byte 10 prints "a" and is padded to "0a", so the bytes {10, -1}
                // give "0A:FF" after upper-casing.
                String mac_string = Integer.toHexString(mac[idx] & 0xFF);

                if (mac_string.length() == 1) mac_string = '0' + mac_string;

                buf.append(mac_string);
            }
            address = buf.toString().toUpperCase();
        } catch (Exception ignored) { // SocketException and NullPointerException
        }
        return address;
    }

    /**
     * Starts at 0x0. An Activity reports its window's visible display frame, any other context
     * reads the default display metrics, and a missing window service leaves 0x0.
     */
    public static Size screenSize(Context context) {
        Size size = new Size(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new Size(rect.width(), rect.height());
        } else {
            WindowManager window = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 98));
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getDefaultDisplay().getMetrics(metrics);
                size = new Size(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return size;
    }

    /**
     * Delegates to CutoutCompat; reflection errors are not caught here.
     */
    public static boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutCompat.hasCutout(activity);
    }

    /**
     * Same delegation for the safe-insets rectangle, passing on the same reflective exceptions.
     */
    public static Rect safeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return CutoutCompat.getSafeInsets(activity);
    }
}
