/*
 * Computes message digests of strings and byte arrays and renders them as hex text. Three private
 * factories each fetch a digest by algorithm name through getDigest. The public overloads encode
 * strings with toBytes and a named charset, digest the bytes, and pass the result to toHexString,
 * which picks the alphabet for encodeHex. hexDigestBytes and digestHexOfText take a separate route
 * that formats the digest through BigInteger and catches failures instead of throwing. Only
 * constant fields exist, and each call builds a fresh MessageDigest.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class HashUtils {
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String DEFAULT_TEXT = EmptyHolder.decode(new byte[]{}, 140);

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Only the message is kept, so the original cause and its stack trace are lost, and
            // callers get an unchecked exception.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String hexDigestBytes(byte[] bytes) {
        String string = "";
        try {
            // A null input skips hashing and, like any caught exception, leaves the result as the
            // empty string.
            if (bytes != null) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 224));
                digest.update(bytes);
                // Signum 1 reads the digest as a non-negative number, so a first byte at or above
                // 0x80 cannot add a minus sign.
                BigInteger number = new BigInteger(1, digest.digest());
                string = String.format(EmptyHolder.decode(new byte[]{}, 204), number);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 92), EmptyHolder.decode(new byte[]{}, 185) + e);
        }

        return string.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(EmptyHolder.decode(new byte[]{}, 88));
    }

    private static MessageDigest getAltDigest() {
        return getDigest(EmptyHolder.decode(new byte[]{}, 181));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 183));
    }


    public static byte[] digestBytes(byte[] input) {
        return getPrimaryDigest().digest(input);
    }

    public static byte[] digestBytes(String input) {
        return digestBytes(toBytes(input, StringDecoder2.decode(new byte[]{}, 125)));
    }

    /**
     * The byte-array form uses getAltDigest, while the String form below uses getSecondaryDigest,
     * so the two overloads need not share an algorithm.
     */
    public static byte[] digestBytesSecondary(byte[] input) {
        return getAltDigest().digest(input);
    }

    public static byte[] digestBytesSecondary(String input) {
        // toBytes yields null for a null string or an unknown charset, and that null goes straight
        // to digest.
        return getSecondaryDigest().digest(toBytes(input, StringDecoder2.decode(new byte[]{}, 166)));
    }

    /**
     * Encodes with its own charset, then hashes through the byte-array overload, that is
     * getAltDigest rather than getSecondaryDigest.
     */
    public static byte[] digestBytesTertiary(String input) {
        return digestBytesSecondary(toBytes(input, StringDecoder2.decode(new byte[]{}, 86)));
    }

    public static String digestHex(String input) {
        return toHexString(digestBytes(input), true);
    }

    public static String digestHex(byte[] input) {
        return toHexString(digestBytes(input), true);
    }

    public static String digestHexSecondary(String input) {
        return toHexString(digestBytesSecondary(input), true);
    }

    public static String digestHexTertiary(String input) {
        return toHexString(digestBytesTertiary(input), true);
    }

    public static String digestHexOfBytes(byte[] bytes) {
        return toHexString(digestBytesSecondary(bytes), true);
    }

    public static String digestHexOfText(String text) {
        // Null or empty text returns "" without hashing; other text is encoded with the platform
        // default charset.
        return TextUtils.isEmpty(text) ? "" : hexDigestBytes(text.getBytes());
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    // Two hex characters per byte, high nibble first.
    private static char[] encodeHex(byte[] data, char[] alphabet) {
        int length = data.length;
        char[] encoded = new char[length << 1];

        int pos = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xf0 drops the sign extension of negative bytes: 0xA7 (-89) becomes
            // 0xA0, shifts to 10 and picks 'a', and the low nibble 7 picks '7', giving "a7".
            encoded[pos++] = alphabet[(data[i] & 0xf0) >>> 4];
            encoded[pos++] = alphabet[data[i] & 0xf];
        }

        return encoded;
    }

    private static byte[] toBytes(String value, String charset) {
        if (value == null) {
            return null;
        } else {
            try {
                return value.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

}
