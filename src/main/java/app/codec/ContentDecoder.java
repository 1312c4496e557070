package app.codec;

/**
 * Stand-in for the project's decoder of hidden asset contents. The hidden
 * strings and contents were emptied from this tree; this class decodes nothing
 * and returns the text as it stands.
 */
public final class ContentDecoder {

    private ContentDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
