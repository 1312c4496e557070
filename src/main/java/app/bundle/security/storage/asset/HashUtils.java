/*
 * Both methods encode the text as UTF-8 before digesting; md5 uses an imported MD5 helper, and
 * sha1 uses the platform MessageDigest with DeviceInfo.bytesToHex.
 */
package app.bundle.security.storage.asset;

import com.device.DeviceInfo;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of text (UTF-8): MD5 and SHA-1, in lowercase hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String md5(String text) {
        return MD5.getMD5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String sha1(String text) {
        try {
            return DeviceInfo.bytesToHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is among the digests every Java platform must provide, so this turns a checked
            // exception that should not arise into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
