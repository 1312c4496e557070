/*
 * Encrypts byte arrays with an RSA public key, taken either from caller-supplied X.509-encoded key
 * bytes or from a Base64 key string held in the class. Each entry point loads the key, obtains a
 * Cipher by transformation name, initialises it for encryption and runs doFinal over the whole
 * input in one call. Any exception in that sequence is logged and the method returns null, so
 * callers must test for null rather than expect an exception.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.Logger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class RsaCipher {
    public static final String PLACEHOLDER_A = null;
    private static final String PLACEHOLDER_B = null;
    private static final String PLACEHOLDER_C = null;
    private static final String PLACEHOLDER_D = null;
    private static final String PLACEHOLDER_E = null;

    /**
     * The bytes must be an X.509 SubjectPublicKeyInfo encoding; a parse error, or a non-RSA key
     * failing the cast, propagates to the caller.
     */
    private static RSAPublicKey loadPublicKey(byte[] keyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(EmptyHolder.decode(new byte[]{}, 128));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }


    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        // Stays null unless every step succeeds, which is what callers receive on failure.
        byte[] result = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 185));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(data);
        } catch (Exception ex) {
            Logger.error(EmptyHolder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 17), ex);
        }
        return result;
    }

    public static byte[] encryptWithPublicKey(byte[] value) throws Exception {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = loadPublicKeyFromString(EmptyHolder.decode(new byte[]{}, 107));
            // Unlike encryptWithKey, this requests the cipher from a named provider.
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 113), EmptyHolder.decode(new byte[]{}, 51));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(value);
        } catch (Exception ex) {
            Logger.error(Logger.tag(StringDecoder2.decode(new byte[]{}, 67)), EmptyHolder.decode(new byte[]{}, 245), ex);
        }
        return result;
    }


    // From API 28 on the key factory is requested without an explicit provider.
    private static RSAPublicKey loadPublicKeyFromString(String keyString) throws Exception {
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(EmptyHolder.decode(new byte[]{}, 145)) : KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 222), EmptyHolder.decode(new byte[]{}, 99));
        // The string is Base64-decoded first and the resulting bytes are parsed as an X.509 public
        // key.
        byte[] keyBytes = Base64Codec.decode(keyString);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return (RSAPublicKey) publicKey;
    }


}
