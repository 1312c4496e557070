/*
 * Keeps a single static listener and hands each response from dispatchResponse to it, logging an
 * error when none is set; the remaining members are native methods implemented outside Java.
 */
package com.norsarix;

import android.util.Log;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class teswfs {

    /**
     * Only one listener is held: each setListener call replaces the previous one, and setting null
     * makes dispatchResponse log instead of forwarding.
     */
    private static ResponseListener listener;

    public static native void ALci(String first, String second, String third);

    public static native void CTcCtUcdwkZCzSH(String first, String second, String third);

    // Forwards a response to the registered listener, or logs an error when none is set.
    public static void dispatchResponse(int code, String message, String extra) {
        // Read once into a local so the null check and the call use the same listener even if
        // setListener swaps the field in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(code, message, extra);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 77));
        }
    }

    public static native void NIoidNbdhnmK(int value);

    public static native void QlMvXwOdA(String text);

    public static native void RkCDwptWK(String text);

    public static native void euwLnHdBkInSSsvc(int first, int second);

    public static native void oEDFveFXrCQvYFhAOnz(int first, int second);

    public static native void vOcSjkXIRKJIW(String text);

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public interface ResponseListener {
        void onResponse(int code, String message, String extra);
    }
}
