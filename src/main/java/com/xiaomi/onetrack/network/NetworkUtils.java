/*
 * Reports whether the device has an active network and sorts it into Wi-Fi, Ethernet, a mobile
 * generation or not connected, using the active NetworkInfo from ConnectivityManager.
 * isNetworkConnected takes its context from AppContext, while getNetType uses the context the
 * caller passes in. Both methods catch any exception, log it, and return false or UNKNOWN instead
 * of throwing. They share no state and can be called in any order.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import app.bundle.security.storage.asset.Logger;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class NetworkUtils {
    private static final String TAG = null;

    /**
     * Returns true only when a context is available and the active network reports connected or
     * connecting. A missing context, no active network, or any exception during the lookup all
     * give false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        boolean connected = false;
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(EmptyHolder.decode(new byte[]{}, 206))).getActiveNetworkInfo();
                // A null active network means no default network is up, so control falls through
                // to the false result.
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception unused) {
                // The failure is logged and not rethrown, so callers always get a boolean back.
                Logger.info(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 73));
            }
        }
        return connected;
    }

    /**
     * Stricter than isNetworkConnected: because isConnected is checked, a network that is only
     * connecting gives NOT_CONNECTED. For example, a connected mobile network with subtype
     * NETWORK_TYPE_HSPA gives MOBILE_3G. A connected network of any type other than Wi-Fi, mobile
     * or Ethernet reaches the final UNKNOWN.
     */
    public static OneTrack.NetType getNetType(Context context) {
        // A null context throws inside this try and is caught, so it gives UNKNOWN rather than
        // NOT_CONNECTED.
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 33))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                }
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Map the mobile network subtype to its generation
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return OneTrack.NetType.MOBILE_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return OneTrack.NetType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return OneTrack.NetType.MOBILE_5G;
                        // Subtypes not listed above, including NETWORK_TYPE_UNKNOWN, map to
                        // UNKNOWN.
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // The exception is logged with its stack trace, then control reaches the UNKNOWN
            // return below.
            Logger.error(EmptyHolder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 190), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
