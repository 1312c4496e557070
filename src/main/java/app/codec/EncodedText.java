package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device SDK's hidden-string helper of this name
 * ({@code EncodedText.decode}). The hidden strings were emptied from this tree;
 * this class decodes nothing and returns the text's bytes as they stand.
 */
public final class EncodedText {

    private EncodedText() {
    }

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
