package app.bundle.security.storage.asset;

import java.nio.charset.StandardCharsets;

/**
 * Text form of {@link Base64Codec}. The web page keeps its packaged pages
 * Base64-encoded twice and calls {@link #encode(String)} twice to get the HTML
 * back: despite the name the caller gives it, the method undoes one Base64
 * layer.
 */
public final class Base64Codec2 {

    private Base64Codec2() {
    }

    /** The UTF-8 text that the Base64 text holds; null when it is not Base64. */
    public static String encode(String base64) {
        byte[] bytes = Base64Codec.decode(base64);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
