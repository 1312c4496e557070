/*
 * Maps small integer codes to preference key names, decoded at call time, and reads or writes
 * those preferences through PrefsUtil. Integers are stored as they are. Byte arrays are stored as
 * hex text via DeviceInfo and turned back into bytes on load. The getters and setters decode each
 * name in separate calls, so a value written under a code is read back only if both calls yield
 * the same name. Each method ignores codes outside its own switch.
 */
package app.prefs;

import android.content.Context;

import com.device.DeviceInfo;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.PrefsUtil;

public final class PrefsAccessor {

    /**
     * Does nothing, so no setup is needed before the other methods are called.
     */
    public static void init(Context context) {
    }

    /**
     * Only codes 12 and 23 are read. Any other code returns 0 without touching storage, and 0 is
     * also the result when nothing is stored under the key.
     */
    public static int getIntValue(int key) {
        String mmkvKey = "";
        int value = 0;
        // Any failure, including key decoding, falls back to 0
        try {
            switch (key) {
                case 12:
                    mmkvKey = StringDecryptor.decrypt(new byte[]{}, 171);
                    break;
                case 23:
                    mmkvKey = StringDecryptor.decrypt(new byte[]{}, 238);
                    break;
                default:
                    return value;
            }
            value = PrefsUtil.getInt(mmkvKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setIntValue(int key, int value) {
        String mmkvKey = "";
        // Unknown codes return without writing. Unlike getIntValue, this method does not catch
        // failures, so they reach the caller.
        switch (key) {
            case 12:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 105);
                break;
            case 23:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 208);
                break;
            default:
                return;
        }
        PrefsUtil.putInt(mmkvKey, value);
    }

    /**
     * Handles codes 19 through 25 except 23, and any other code gives an empty array. The stored
     * hex text, or empty text when the key is unset, is converted by DeviceInfo.hexToBytes.
     */
    public static byte[] loadBytes(int key) {
        String mmkvKey;
        String hexValue = "";
        switch (key) {
            case 19:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 159);
                break;
            case 20:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 68);
                break;
            case 21:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 94);
                break;
            case 22:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 205);
                break;
            case 24:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 148);
                break;
            case 25:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 51);
                break;
            default:
                return "".getBytes();
        }
        hexValue = PrefsUtil.getString(mmkvKey, "");
        byte[] result = DeviceInfo.hexToBytes(hexValue);
        return result;

    }

    public static void setBytesValue(int key, byte[] value) {
        String mmkvKey;
        switch (key) {
            case 19:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 232);
                break;
            case 20:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 47);
                break;
            case 21:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 56);
                break;
            case 22:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 237);
                break;
            case 24:
                mmkvKey = StringDecryptor.decrypt(new byte[]{}, 117);
                break;
            case 25:
                mmkvKey = StringDecoder2.decode(new byte[]{}, 147);
                break;
            default:
                return;
        }
        // Hex-encodes the bytes so they fit in a string preference, the form loadBytes decodes.
        PrefsUtil.putString(mmkvKey, DeviceInfo.bytesToHex(value));
    }
}
