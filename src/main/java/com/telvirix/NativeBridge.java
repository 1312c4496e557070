/*
 * Declares native entry points and passes responses back to Java through one static
 * ResponseListener. dispatchResponse hands each response, code and result to the listener last
 * given to setListener, or logs an error when none is set.
 */
package com.telvirix;

import android.util.Log;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class NativeBridge {
    private static ResponseListener listener;

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public static native void QCrdBjSE(int code, String key, String value, float amount, int flag);

    public static native void OzLzJYYsVDLs(int first, int second);

    public static native void rsOdljKxbWueRQXef(String key, String value);

    public static native void Qsyujz();

    public static native void VJQJqNeqXGjgtgrBN(int value);

    public static void dispatchResponse(String response, int code, int result) {
        // Reads the field once into a local, so a concurrent setListener cannot null it between
        // the check and the call.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(response, code, result);
        } else {
            Log.e(StringDecryptor.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 235));
        }
    }

    public static final int TYPE_ZERO = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    public interface ResponseListener {
        void onResponse(String response, int code, int result);
    }
}
