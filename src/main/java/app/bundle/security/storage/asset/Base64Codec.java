/*
 * Converts between bytes and standard Base64 text that uses '+', '/' and '=' padding, through two
 * lookup tables that the static initializer fills before any method runs. decode first compacts
 * away spaces, tabs, CR and LF, requires a multiple of four remaining characters, then turns each
 * group of four alphabet characters into three bytes, allowing padding only in the final group.
 * encode does the reverse, packing each three bytes into four characters and padding a trailing
 * one or two bytes with '==' or '='. Malformed input makes decode return null rather than throw.
 */
package app.bundle.security.storage.asset;

import java.nio.charset.StandardCharsets;

public final class Base64Codec {
    /**
     * Maps an ASCII code below 128 to its 6-bit value, or to -1 for every character outside the
     * alphabet, '=' included.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps each 6-bit value 0–63 to its alphabet character.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    /**
     * Returns null for null input, for a length that is not a multiple of four after whitespace
     * removal, or for any misplaced or non-alphabet character; an empty or all-whitespace string
     * gives an empty array.
     */
    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        char[] base64Chars = base64.toCharArray();
        // Compacts the char array in place; from here on only its first strippedLength characters
        // are read.
        int strippedLength = stripWhitespace(base64Chars);
        if (strippedLength % 4 != 0) {
            return null;
        }
        int blocks = strippedLength / 4;
        if (blocks == 0) {
            return new byte[0];
        }
        // Sized for full blocks; a padded last block makes the method return a shorter copy
        // instead.
        byte[] result = new byte[blocks * 3];
        int position = 0;
        int resultPosition = 0;
        // Every block before the last must be four alphabet characters; padding here falls through
        // to the null return.
        for (int i = 0; i < blocks - 1; i++) {
            int afterChar0 = position + 1;
            char base64Char0 = base64Chars[position];
            if (isBase64Char(base64Char0)) {
                int afterChar1 = afterChar0 + 1;
                char base64Char1 = base64Chars[afterChar0];
                if (isBase64Char(base64Char1)) {
                    int afterChar2 = afterChar1 + 1;
                    char base64Char2 = base64Chars[afterChar1];
                    if (isBase64Char(base64Char2)) {
                        int afterChar3 = afterChar2 + 1;
                        char base64Char3 = base64Chars[afterChar2];
                        if (!isBase64Char(base64Char3)) {
                            return null;
                        }
                        byte b0 = DECODE_TABLE[base64Char0];
                        byte b1 = DECODE_TABLE[base64Char1];
                        byte b2 = DECODE_TABLE[base64Char2];
                        byte b3 = DECODE_TABLE[base64Char3];
                        int resultPosition2 = resultPosition + 1;
                        // The four 6-bit values are regrouped into three 8-bit bytes; the byte
                        // casts drop any bits shifted above bit 7.
                        result[resultPosition] = (byte) ((b0 << 2) | (b1 >> 4));
                        int resultPosition3 = resultPosition2 + 1;
                        result[resultPosition2] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                        result[resultPosition3] = (byte) ((b2 << 6) | b3);
                        resultPosition = resultPosition3 + 1;
                        position = afterChar3;
                        continue;
                    }
                }
            }
            return null;
        }
        // The last block may carry one or two padding characters.
        int afterChar0 = position + 1;
        char base64Char0 = base64Chars[position];
        if (isBase64Char(base64Char0)) {
            int afterChar1 = afterChar0 + 1;
            char base64Char1 = base64Chars[afterChar0];
            if (isBase64Char(base64Char1)) {
                byte b0 = DECODE_TABLE[base64Char0];
                byte b1 = DECODE_TABLE[base64Char1];
                int afterChar2 = afterChar1 + 1;
                char base64Char2 = base64Chars[afterChar1];
                char base64Char3 = base64Chars[afterChar2];
                if (isBase64Char(base64Char2) && isBase64Char(base64Char3)) {
                    byte b2 = DECODE_TABLE[base64Char2];
                    byte b3 = DECODE_TABLE[base64Char3];
                    int nextResultPosition = resultPosition + 1;
                    result[resultPosition] = (byte) ((b0 << 2) | (b1 >> 4));
                    result[nextResultPosition] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                    resultPosition = nextResultPosition + 1;
                    result[resultPosition] = (byte) (b3 | (b2 << 6));
                    return result;
                } else if (isPadding(base64Char2) && isPadding(base64Char3)) {
                    // With '==' only the top two bits of the second character are used, so its low
                    // four bits must be zero or the text is rejected as non-canonical.
                    if ((b1 & 15) != 0) {
                        return null;
                    }
                    // Keeps one byte from the last block by copying the full blocks into an array
                    // two bytes shorter than result.
                    byte[] tmp = new byte[((blocks - 1) * 3) + 1];
                    System.arraycopy(result, 0, tmp, 0, (blocks - 1) * 3);
                    byte[] result2 = tmp;
                    result2[resultPosition] = (byte) ((b0 << 2) | (b1 >> 4));
                    return result2;
                } else if (!isPadding(base64Char2) && isPadding(base64Char3)) {
                    byte b2 = DECODE_TABLE[base64Char2];
                    // Example: 'TWE=' gives 19, 22 and 4; 4 & 3 is 0, so it passes and yields the
                    // bytes 77 and 97.
                    if ((b2 & 3) != 0) {
                        return null;
                    }
                    byte[] tmp2 = new byte[((blocks - 1) * 3) + 2];
                    System.arraycopy(result, 0, tmp2, 0, (blocks - 1) * 3);
                    byte[] result3 = tmp2;
                    result3[resultPosition] = (byte) ((b0 << 2) | (b1 >> 4));
                    result3[resultPosition + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                    return result3;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /** The UTF-8 text that the Base64 text holds; null when it is not Base64. */
    public static String decodeToString(String base64) {
        byte[] bytes = decode(base64);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns null for null input and an empty string for an empty array.
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int byteCount = bytes.length * 8;
        if (byteCount == 0) {
            return "";
        }
        // Works in bits: remainder is 0, 8 or 16, telling whether zero, one or two bytes are left
        // after the whole three-byte groups.
        int remainder = byteCount % 24;
        int triplets = byteCount / 24;
        // Reserves four characters per group plus one padded group when bytes are left over; for 2
        // bytes that is 4 characters.
        char[] buffer = new char[(remainder != 0 ? triplets + 1 : triplets) * 4];
        int position = 0;
        int bytePosition = 0;
        int i = 0;
        while (i < triplets) {
            int bytePosition2 = bytePosition + 1;
            byte byte0 = bytes[bytePosition];
            int bytePosition3 = bytePosition2 + 1;
            byte byte1 = bytes[bytePosition2];
            bytePosition = bytePosition3 + 1;
            byte byte2 = bytes[bytePosition3];
            byte low1 = (byte) (byte1 & 15);
            byte low0 = (byte) (byte0 & 3);
            // Right shifts are made unsigned by clearing the sign-extended bits.
            byte high0 = (byte) ((byte0 & 128) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 192);
            byte high1 = (byte) ((byte1 & 128) == 0 ? byte1 >> 4 : (byte1 >> 4) ^ 240);
            byte high2 = (byte) ((byte2 & 128) == 0 ? byte2 >> 6 : (byte2 >> 6) ^ 252);
            int position2 = position + 1;
            buffer[position] = ENCODE_TABLE[high0];
            int position3 = position2 + 1;
            buffer[position2] = ENCODE_TABLE[(low0 << 4) | high1];
            position = position3 + 1;
            buffer[position3] = ENCODE_TABLE[(low1 << 2) | high2];
            // The last character takes byte2's low six bits directly, so it needs no unsigned
            // shift.
            buffer[position] = ENCODE_TABLE[byte2 & 63];
            i++;
            position++;
        }
        // One leftover byte: its top six bits, then its low two bits shifted into place, then
        // '=='.
        if (remainder == 8) {
            byte byte0 = bytes[bytePosition];
            byte low0 = (byte) (byte0 & 3);
            byte high0 = (byte) ((byte0 & 128) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 192);
            int position4 = position + 1;
            buffer[position] = ENCODE_TABLE[high0];
            int position5 = position4 + 1;
            buffer[position4] = ENCODE_TABLE[low0 << 4];
            buffer[position5] = '=';
            buffer[position5 + 1] = '=';
        } else if (remainder == 16) {
            byte byte0 = bytes[bytePosition];
            bytePosition++;
            byte byte1 = bytes[bytePosition];
            byte low1 = (byte) (byte1 & 15);
            byte low0 = (byte) (byte0 & 3);
            byte high0 = (byte) ((byte0 & 128) == 0 ? byte0 >> 2 : (byte0 >> 2) ^ 192);
            byte high1 = (byte) ((byte1 & 128) == 0 ? byte1 >> 4 : (byte1 >> 4) ^ 240);
            int position6 = position + 1;
            buffer[position] = ENCODE_TABLE[high0];
            int position7 = position6 + 1;
            buffer[position6] = ENCODE_TABLE[high1 | (low0 << 4)];
            buffer[position7] = ENCODE_TABLE[low1 << 2];
            buffer[position7 + 1] = '=';
        }
        return new String(buffer);
    }

    /**
     * Moves every non-whitespace character to the front of the same array in order and returns how
     * many there are; slots past that count keep stale characters. Null gives 0.
     */
    public static int stripWhitespace(char[] base64Chars) {
        if (base64Chars == null) {
            return 0;
        }
        int strippedPosition = 0;
        char[] charArray = base64Chars;
        int length = charArray.length;
        int i = 0;
        while (i < length) {
            char base64Char = charArray[i];
            if (!isWhitespace(base64Char)) {
                base64Chars[strippedPosition] = base64Char;
                strippedPosition++;
            }
            i++;
        }
        return strippedPosition;
    }

    public static boolean isWhitespace(char base64Char) {
        return base64Char == ' ' || base64Char == '\r' || base64Char == '\n' || base64Char == '\t';
    }

    public static boolean isPadding(char base64Char) {
        return base64Char == '=';
    }

    public static boolean isBase64Char(char base64Char) {
        // Checks the bound before indexing, so characters at or above 128 are rejected instead of
        // throwing.
        return base64Char < DECODE_TABLE.length && DECODE_TABLE[base64Char] != -1;
    }

    // Builds the standard Base64 alphabet and its reverse lookup table.
    static {
        // Marks every code invalid first, so only the entries set below decode.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        // 'A'–'Z' (65–90) become 0–25, 'a'–'z' become 26–51 and '0'–'9' become 52–61.
        for (int c = 90; c >= 65; c--) {
            DECODE_TABLE[c] = (byte) (c - 65);
        }
        int lower = 122;
        while (lower >= 97) {
            DECODE_TABLE[lower] = (byte) ((lower - 97) + 26);
            lower--;
        }
        int digit = 57;
        while (digit >= 48) {
            DECODE_TABLE[digit] = (byte) ((digit - 48) + 52);
            digit--;
        }
        byte[] decodeTable = DECODE_TABLE;
        // '+' (43) and '/' (47) take the last two values, matching ENCODE_TABLE's entries 62 and
        // 63.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        int letterOffset = 0;
        for (int index = 26; index <= 51; index++) {
            ENCODE_TABLE[index] = (char) (letterOffset + 97);
            letterOffset++;
        }
        int digitOffset = 0;
        for (int index = 52; index <= 61; index++) {
            ENCODE_TABLE[index] = (char) (digitOffset + 48);
            digitOffset++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
