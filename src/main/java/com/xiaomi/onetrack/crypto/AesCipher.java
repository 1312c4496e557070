/*
 * Encrypts and decrypts byte arrays with a symmetric Cipher built from raw key bytes, and wraps
 * that in string helpers that use a password's bytes as the key and carry ciphertext as hex or
 * URL-safe Base64. Every cipher step is a single init and doFinal, and failures inside the try
 * blocks are logged and turned into a null result. A class-wide KeyGenerator, set up once in the
 * static block, supplies fresh random keys. hashSorted is separate: it sorts a string's characters
 * and then hashes them, so anagrams give the same digest.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import app.bundle.security.storage.asset.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.codec.StringDecoder;
import app.codec.StringDecoder2;

public class AesCipher {
    private static final String charsetName;
    private static final String encodingName;
    private static KeyGenerator keyGenerator;
    private static final String transformation;

    static {
        // If creating or initialising the generator throws, the error is only logged and class
        // loading continues, so generateAesKey depends on this block having succeeded.
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 159));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder2.decode(new byte[]{}, 98)), StringDecoder2.decode(new byte[]{}, 37), e);
        }
        encodingName = StringDecoder.decode(new byte[]{}, 237);
        charsetName = StringDecoder2.decode(new byte[]{}, 212);
        transformation = StringDecoder2.decode(new byte[]{}, 56);
    }

    /**
     * Each call draws a new random key from the shared generator; after init(128) that is 128
     * bits, or 16 bytes.
     */
    public static byte[] generateAesKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * The key spec and Cipher are rebuilt on every call and nothing is cached. Any exception from
     * key setup or doFinal is logged, and null is returned instead of being thrown.
     */
    public static byte[] encrypt(byte[] plainText, byte[] keyBytes) {
        try {
            SecretKeySpec secret = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 98));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 36));
            cipher.init(Cipher.ENCRYPT_MODE, secret);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder2.decode(new byte[]{}, 28)), StringDecoder2.decode(new byte[]{}, 71), e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        try {
            SecretKeySpec secret = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 13));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 170));
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 45), e);
            // This second log line records only the lengths of the data and the key, not their
            // contents.
            Logger.error(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 169) + data.length + StringDecoder2.decode(new byte[]{}, 45) + keyBytes.length);
            return null;
        }
    }

    /**
     * The password's bytes in the platform default charset are used directly as the key, so their
     * byte length must be a key size the cipher accepts; otherwise encrypt returns null and so
     * does this method.
     */
    public static String encryptToHex(String plainTxt, String passwd) {
        byte[] encrypted = encryptBytes(plainTxt, passwd);
        return encrypted == null ? null : HashUtils.toHexString(encrypted, true);
    }

    public static String encryptToBase64(String plainTxt, String passwd) {
        byte[] encrypted = encryptBytes(plainTxt, passwd);
        // URL_SAFE with NO_WRAP gives one line with no '+' or '/'; decryptFromBase64 decodes with
        // the same flags.
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptFromHex(String cipherHex, String passwd) {
        // hexToBytes runs outside any try, so a non-hex character raises NumberFormatException to
        // the caller instead of producing null.
        byte[] plain = decryptWithPassword(hexToBytes(cipherHex), passwd);
        return plain == null ? null : new String(plain);
    }

    public static String decryptFromBase64(String cipherTxt, String passwd) {
        // Base64.decode also runs outside the try and throws IllegalArgumentException on malformed
        // input.
        byte[] plain = decryptWithPassword(Base64.decode(cipherTxt, Base64.URL_SAFE | Base64.NO_WRAP), passwd);
        return plain == null ? null : new String(plain);
    }

    private static byte[] encryptBytes(String target, String passwd) {
        return encrypt(target.getBytes(), passwd.getBytes());
    }

    /**
     * Unlike encryptBytes, the password goes through toBytes, which passes null through;
     * SecretKeySpec then rejects the null key inside the try, and null is returned.
     */
    private static byte[] decryptWithPassword(byte[] data, String passwd) {
        try {
            byte[] keyBytes = toBytes(passwd);
            SecretKeySpec secret = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 1));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 105));
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder2.decode(new byte[]{}, 213)), StringDecoder.decode(new byte[]{}, 223), e);
            return null;
        }
    }

    private static byte[] toBytes(String data) {
        if (data != null) {
            return data.getBytes();
        }
        return null;
    }

    /**
     * A null or empty string gives null. Only complete character pairs are read, so with an odd
     * length the last character is dropped.
     */
    private static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.length() < 1) {
            return null;
        }
        byte[] result = new byte[(hexStr.length() / 2)];
        int i = 0;
        while (i < hexStr.length() / 2) {
            // The high nibble is multiplied by 16 and the low nibble added: "1f" gives 1*16+15 =
            // 31, and "ff" gives 255, which the byte cast stores as -1.
            result[i] = (byte) ((Integer.parseInt(hexStr.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hexStr.substring((i * 2) + 1, (i * 2) + 2), 16));
            i++;
        }
        return result;
    }

    public static String hashSorted(String text) {
        String result = "";
        try {
            // Concatenation turns a null text into "null" rather than failing; EMPTY_STRING leaves
            // every other text unchanged.
            char[] charArray = (text + RsaKeyStore.EMPTY_STRING).toCharArray();
            // Reorder the characters before hashing
            for (int i = 0; i < charArray.length; i++) {
                // For each i, an element is swapped into slot i whenever it is larger, which
                // leaves the array ascending even though j stops one short of the end. For "cab":
                // at i=1, 'a' and 'c' swap to give "acb"; at i=2, 'b' and 'c' swap to give "abc".
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char temp = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = temp;
                    }
                }
            }
            return HashUtils.digestHexOfText(new String(charArray));
        } catch (Exception e) {
            // On any failure the empty result string is returned, not null.
            Logger.error(StringDecoder2.decode(new byte[]{}, 214), "" + StringDecoder2.decode(new byte[]{}, 46));
            return result;
        }
    }
}
