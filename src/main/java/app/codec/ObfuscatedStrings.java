package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device SDK's hidden-string helper of this name
 * ({@code ObfuscatedStrings.get}). The hidden strings were emptied from this tree;
 * this class decodes nothing and returns the bytes as they stand.
 */
public final class ObfuscatedStrings {

    private ObfuscatedStrings() {
    }

    public static Object get(int kind, int index, long key, String text, byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
