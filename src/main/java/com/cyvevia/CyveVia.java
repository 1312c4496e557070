/*
 * Declares a set of static native entry points and routes responses back to Java through one
 * registered listener. Callers register a ResponseListener with setListener, and dispatchResponse
 * then hands each code, key and data triple to it, or logs an error when none is set. Only one
 * listener exists, so a later registration replaces an earlier one.
 */
package com.cyvevia;

import android.util.Log;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class CyveVia {
    /**
     * Shared process-wide slot that stays null until setListener runs.
     */
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int code, String key, String data);
    }

    public static native void Gxqn(String key, int amount, float value);

    public static native void HoKDQAvyR(String key, String value);

    public static native void KLDdJYMvVjiowdMeY(String key, int amount, float value);

    public static native void LexOeS();

    public static native void QiNeqLkAYlgNJ(String key);

    public static native void SgqgX(String key, String value, float amount);

    public static native void TUVfEEULcqdPEbOWe(int code, String message, int extra);

    public static native void XBKObgVrWJTv(String key, String value, float amount);

    public static native void YADhiIWAyCHyORE(String key, int amount, float value);

    public static native void dowkwHoLbpuwK(String first, String second, String third, String fourth);

    public static native void hcyl(int mode);

    public static native void mXYcTzJJWgYNkxIcV();

    public static native void mmZAYoMXgcJHmzbGV(String key);

    public static native void poiPgf();

    public static native void scbdqJNVttLRuMqGKg();

    public static native void tnJhoSQEwVO();

    public static native void uQZPzN();

    public static native void wTtJpLCOPhRGQVtXCJ(String key, float value);

    public static native void ytlFHVwRdDOvXgQlrBjb(String first, String second, String third, String fourth);

    /**
     * Passes the triple through unchanged. With no listener set, the response is dropped after the
     * error log.
     */
    public static void dispatchResponse(int code, String key, String data) {
        if (listener != null) {
            listener.onResponse(code, key, data);
        } else {
            Log.e(StringDecoder2.decode(new byte[0], 120), StringDecryptor.decode(new byte[0], 240));
        }
    }

    /**
     * Passing null clears the slot, and from then on dispatchResponse only logs.
     */
    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }
}
