/*
 * Static file helpers: an existence check, reading a whole file into a String, and writing a
 * String or bytes to a file. Writing a String appends a constant suffix and then goes through the
 * byte writer. Streams are always closed through b.a, and the write and read methods report
 * failure as false or null instead of throwing.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder2;

/**
 * 文件工具类
 */
public final class a {

    public static final String a = StringDecoder2.decodeString(new byte[0], 98);

    /**
     * 检查文件是否存在
     * @param filePath 文件路径
     * @return true-存在，false-不存在
     */
    public static boolean a(String filePath) {
        // A null or empty path gives false without touching the file system.
        return TextUtils.isEmpty(filePath) ? false : new File(filePath).exists();
    }

    /**
     * 写入字符串到文件
     * @param content 文件内容
     * @param file 目标文件
     * @return true-成功，false-失败
     */
    public static boolean a(String content, File file) {
        if (content == null) {
            return false;
        }
        // The suffix is added before encoding, and getBytes uses the platform default charset.
        byte[] bytes = (content + StringDecoder2.decodeString(new byte[0], 20)).getBytes();
        return a(bytes, file);
    }

    /**
     * 读取文件内容为字符串
     * @param file 源文件
     * @return 文件内容，失败返回null
     */
    public static String a(File file) {
        if (file == null) {
            return null;
        }

        FileInputStream fis = null;
        String result = null;

        try {
            fis = new FileInputStream(file);
            // The buffer is sized once from available() and filled by a single read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            b.a((Closeable) fis);
        }

        return result;
    }

    /**
     * 写入字节数组到文件
     * @param data 字节数据
     * @param file 目标文件
     * @return true-成功，false-失败
     */
    public static boolean a(byte[] data, File file) {
        if (data == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean success = false;

        try {
            // Opening the stream truncates an existing file before anything is written.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            success = true;
        } catch (Exception e) {
            Logger.error(a, StringDecoder2.decodeString(new byte[0], 207), e);
            // 删除可能创建的不完整文件
            if (file.exists()) {
                file.delete();
            }
        } finally {
            // Runs whether or not the write succeeded; a null stream is ignored.
            b.a(fos);
        }

        return success;
    }

}
