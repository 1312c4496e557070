/*
 * Static stream helpers: draining an InputStream into a byte array, turning bytes into lowercase
 * hex, and closing a Closeable while ignoring errors. The reader and both file helpers in a depend
 * on the quiet close for cleanup.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.codec.EmptyHolder;

/**
 * 流工具类 - 提供读写流的便捷方法
 */
public final class b {

    /**
     * 从输入流读取所有字节
     * @param inputStream 输入流
     * @return 字节数组，读取失败返回null
     */
    public static byte[] a(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192]; // 8KB缓冲区
        int bytesRead;

        try {
            // The loop ends when read returns 0 or -1, copying at most 8192 bytes per pass.
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // finally still runs after this return, so the caller's input stream is closed too.
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, even if some bytes were already read.
            return null;
        } finally {
            a((Closeable) inputStream);
            a(outputStream);
        }
    }

    /**
     * 将字节数组转换为十六进制字符串
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String a(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte value : bytes) {
            // Masking with 0xFF removes sign extension, so byte -1 gives "ff" and not "ffffffff".
            String hex = Integer.toHexString(value & 0xFF);
            // Single-digit values are padded on the left with a constant until two characters
            // long; byte 10 starts as "a".
            while (hex.length() < 2) {
                hex = EmptyHolder.decodeBytes(new byte[0], 235) + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 安静地关闭流
     * @param closeable 可关闭对象
     */
    public static void a(Closeable closeable) {
        // A null argument is skipped, and any exception from close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // 忽略关闭异常
            }
        }
    }

}
