package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the project's hidden-string decoder of this name. The hidden
 * strings were emptied from this tree; this class decodes nothing and returns
 * the bytes as they stand.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decodeStr(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String identifier(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
