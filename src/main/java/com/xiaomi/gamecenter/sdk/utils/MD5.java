/*
 * Computes MD5 through the JDK MessageDigest and hex-encodes the result with
 * DeviceInfo.bytesToHex, giving 32 lowercase characters. A missing MD5 provider becomes an
 * unchecked IllegalStateException.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.device.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of byte arrays, as bytes or as lowercase hex.
 */
public final class MD5 {

    private MD5() {
    }

    public static byte[] getMD5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5Hex(byte[] data) {
        return DeviceInfo.bytesToHex(getMD5Bytes(data));
    }
}
