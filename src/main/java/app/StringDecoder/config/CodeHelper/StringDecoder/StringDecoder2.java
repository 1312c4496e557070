package app.StringDecoder.config.CodeHelper.StringDecoder;

import java.nio.charset.StandardCharsets;

/**
 * 字符串解码器2 - 用于解码加密的字符串
 *
 * 该类负责解码通过XOR加密的字符串数据。
 */
public class StringDecoder2 {

    /**
     * 解码加密的字节数组为字符串
     *
     * 解密过程：
     * 1. 从后向前遍历字节数组
     * 2. 对每个字节与前一个字节进行XOR操作
     * 3. 对第一个字节使用密钥进行XOR操作
     * 4. 将解密后的字节数组转换为UTF-8字符串
     *
     * 注意：传入的字节数组会被直接修改
     *
     * @param encryptedBytes 加密的字节数组
     * @param keyInt 解密密钥（整数类型）
     * @return 解码后的字符串
     */
    public static String decode(byte[] encryptedBytes, int keyInt) {
        if (encryptedBytes.length == 0) {
            return "";
        }
        // 解密过程：从后向前进行XOR运算
        for (int i = encryptedBytes.length - 1; i > 0; i--) {
            // 当前字节与前一个字节进行XOR运算
            encryptedBytes[i] = (byte) (encryptedBytes[i] ^ encryptedBytes[i - 1]);
        }
        
        // 第一个字节使用密钥进行最后的XOR运算
        encryptedBytes[0] = (byte) (encryptedBytes[0] ^ Integer.valueOf(keyInt).byteValue());
        
        // 将解密后的字节数组转换为字符串
        return new String(encryptedBytes, StandardCharsets.UTF_8);
    }
}
