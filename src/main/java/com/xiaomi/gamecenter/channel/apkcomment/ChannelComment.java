/*
 * Stores an encrypted string inside a ZIP archive's end-of-central-directory (EOCD) comment, and
 * can read, strip or digest it again. writeComment encrypts the text and appends a trailer of
 * ciphertext, a 2-byte little-endian ciphertext length and six magic bytes, then updates the EOCD
 * comment length to cover it. readComment, removeComment and digestFile all walk backwards from
 * the last six bytes of the file, so the trailer must be the final bytes. The removal methods
 * truncate the trailer and recompute the EOCD comment length from whatever earlier comment bytes
 * remain.
 */
package com.xiaomi.gamecenter.channel.apkcomment;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.device.DeviceInfo;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectoryReader;
import com.xiaomi.gamecenter.channel.st.zip.ZipFormatException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Reads and writes an encrypted trailer kept in the ZIP end-of-central-directory comment:
// [encrypted comment][comment length, 2 bytes][6 magic bytes]
public class ChannelComment {
    /**
     * These four block fields are read only by toString in this class; no method here assigns
     * them.
     */
    public ApkBlock localHeadersBlock;
    public ApkBlock signingBlock;
    public ApkBlock centralDirBlock;
    public ApkBlock eocdBlock;

    /**
     * Decodes the trailer from the end: magic at length-6, ciphertext length at length-8,
     * ciphertext just before that.
     */
    public static String readComment(File file) throws Exception {
        RandomAccessFile raf = null;

        String comment;
        try {
            raf = new RandomAccessFile(file, EmptyHolder.decode(new byte[]{}, 111));
            long fileLength = raf.length();
            byte[] tail = new byte[6];
            long position = fileLength - 6L;
            raf.seek(position);
            raf.readFully(tail);
            if (!checkMagic(tail)) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 84));
            }

            position -= 2L;
            raf.seek(position);
            // The length is read as a signed short, so a stored value above 32767 comes back
            // negative and is rejected along with zero.
            short length = readLittleEndianShort(raf);
            if (length <= 0) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 22));
            }

            // For example, with a 32-byte ciphertext in a 1062-byte file, the length field sits at
            // 1054 and the ciphertext occupies 1022 to 1053.
            raf.seek(position - (long) length);
            byte[] encrypted = new byte[length];
            raf.readFully(encrypted);
            byte[] decrypted = decrypt(encrypted);
            comment = new String(decrypted, StringDecoder2.decode(new byte[]{}, 87));
        } finally {
            if (raf != null)
                raf.close();
        }

        raf.close();
        return comment;
    }

    /**
     * Returns null when the magic is absent or the stored length is not positive; otherwise it
     * returns the hex form of a digest taken as if the trailer were missing.
     */
    public static String digestFile(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
        try (RandomAccessFile raf = new RandomAccessFile(path, StringDecoder2.decode(new byte[]{}, 215))) {
            long end = raf.length();
            byte[] tail = new byte[6];
            long position = end - (long) tail.length;
            raf.seek(position);
            raf.readFully(tail);
            if (checkMagic(tail)) {
                position -= 2L;
                raf.seek(position);
                short length = readLittleEndianShort(raf);
                if (length > 0) {
                    position = 0L;
                    raf.seek(position);
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    byte[] buffer = new byte[8192];
                    // the EOCD comment length field and the trailer's own length field
                    short lengthFields = 4;
                    // With a 32-byte ciphertext, end is length minus 42, which is the 40-byte
                    // trailer plus the EOCD's own 2-byte comment length field. Hashing therefore
                    // stops just before that field, assuming the trailer is the whole comment.
                    end = raf.length() - (long) (length + 6 + lengthFields);

                    int read;
                    long chunk;
                    // Reads at most 8192 bytes per pass and stops early if the file ends before
                    // end.
                    for (long remaining = end - position; position < end; remaining = end - position) {
                        chunk = remaining;
                        if (remaining > (long) buffer.length) {
                            chunk = (long) buffer.length;
                        }

                        read = raf.read(buffer, 0, (int) chunk);
                        if (read == -1) {
                            break;
                        }

                        position += (long) read;
                        digest.update(buffer, 0, read);
                    }

                    // an empty comment length in place of the skipped field
                    digest.update((byte) 0);
                    digest.update((byte) 0);
                    return DeviceInfo.bytesToHex(digest.digest());
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Reads exactly two bytes, so EOFException propagates if fewer remain.
     */
    private static short readLittleEndianShort(DataInput input) throws IOException {
        byte[] bytes = new byte[2];
        input.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of value are written; larger values wrap.
     */
    private static void writeLittleEndianShort(int value, DataOutput output) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        output.write(buffer.array());
    }

    /**
     * A null, missing or non-regular file, or a null or empty comment, is rejected before anything
     * is encrypted. An archive with a Zip64 locator is refused before any write.
     */
    public static void writeComment(File file, String comment) throws Exception {
        if (file == null || !file.exists() || !file.isFile() || comment == null || comment.isEmpty()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 242) + file + EmptyHolder.decode(new byte[]{}, 142) + comment);
        } else {
            byte[] encrypted = encrypt(comment);

            ApkBlock eocd;
            if (file != null && file.exists() && file.isFile()) {
                try (RandomAccessFile raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 141))) {
                    eocd = EndOfCentralDirectoryReader.findEndRecord(raf);
                    if (EndOfCentralDirectoryReader.hasZip64Locator(raf, eocd.getOffset())) {
                        throw new ZipFormatException(EmptyHolder.decode(new byte[]{}, 192));
                    }
                }
            } else {
                eocd = null;
            }

            byte[] magic = Magic.bytes;
            // A 22-byte EOCD buffer means the record is the fixed part only, with an empty
            // comment, so the file ends at the EOCD's comment length field.
            if (eocd.getBuffer().remaining() == 22) {
                RandomAccessFile raf = new RandomAccessFile(file, EmptyHolder.decode(new byte[]{}, 211));
                // The last two bytes of the file are the EOCD comment length field; it is
                // overwritten here and the trailer follows it.
                raf.seek(file.length() - 2L);
                int commentLength = encrypted.length + 2;
                // The new comment length is ciphertext + 2 + 6. For example, a 32-byte ciphertext
                // gives 40.
                writeLittleEndianShort(commentLength + 6, raf);
                raf.write(encrypted);
                writeLittleEndianShort(encrypted.length, raf);
                raf.write(magic);
                raf.close();
            } else if (!hasMagic(file)) {
                // Offset 20 in the EOCD record holds the current comment length. That comment is
                // kept, and the trailer is written after it.
                int existingLength = EndOfCentralDirectoryReader.readUnsignedShort(eocd.getBuffer(), 20);
                int commentLength = encrypted.length + existingLength + 2;
                RandomAccessFile raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 141));
                // This seeks to the comment length field (EOCD offset + 20); it is updated first,
                // and then the position jumps past the existing comment.
                raf.seek(eocd.getOffset() + 22L - 2L);
                writeLittleEndianShort(commentLength + 6, raf);
                raf.seek(eocd.getOffset() + 22L + (long) existingLength);
                raf.write(encrypted);
                writeLittleEndianShort(encrypted.length, raf);
                raf.write(magic);
                raf.close();
            }

        }
    }

    /**
     * Builds a 16-byte key from a decoded hex string and encrypts the UTF bytes of plain. A bad
     * key, a cipher lookup failure or an encryption failure is rethrown as a new Exception with
     * the original as its cause.
     */
    public static byte[] encrypt(String plain) throws Exception {
        byte[] result;
        try {
            byte[] keyValue = hexToBytes(StringDecoder2.decode(new byte[]{}, 181));
            if (keyValue == null) {
                System.out.print(StringDecoder2.decode(new byte[]{}, 175));
                throw new Exception(EmptyHolder.decode(new byte[]{}, 101));
            }

            // The key must be exactly 16 bytes, that is, 32 hex characters.
            if (keyValue.length != 16) {
                throw new Exception(EmptyHolder.decode(new byte[]{}, 50));
            }

            SecretKeySpec skeySpec = new SecretKeySpec(keyValue, StringDecoder2.decode(new byte[]{}, 245));
            Cipher cipher = Cipher.getInstance(EmptyHolder.decode(new byte[]{}, 123));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            result = cipher.doFinal(plain.getBytes(StringDecoder2.decode(new byte[]{}, 2)));
        } catch (Exception ex) {
            System.out.println(EmptyHolder.decode(new byte[]{}, 86));
            throw new Exception(StringDecoder2.decode(new byte[]{}, 65), ex);
        }
        return result;
    }

    /**
     * Mirrors encrypt with its own decoded key and transformation strings; readComment relies on
     * the two matching to recover the text.
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        try {
            byte[] keyValue = hexToBytes(EmptyHolder.decode(new byte[]{}, 134));
            if (keyValue == null) {
                System.out.print(EmptyHolder.decode(new byte[]{}, 231));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 129));
            }
            if (keyValue.length != 16) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 141));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(keyValue, EmptyHolder.decode(new byte[]{}, 174));
            Cipher cipher = Cipher.getInstance(EmptyHolder.decode(new byte[]{}, 49));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);
        }
        catch (Exception ex) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 226));
            throw new Exception(StringDecoder2.decode(new byte[]{}, 70), ex);
        }
    }

    /**
     * Throws if the file lacks the magic or has a non-positive length, so a plain archive is never
     * truncated by this method.
     */
    public static boolean removeComment(File file) throws Exception {
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile raf = null;

            boolean removed;
            try {
                raf = new RandomAccessFile(file, EmptyHolder.decode(new byte[]{}, 4));
                long position = raf.length();
                byte[] tail = new byte[6];
                position -= (long) tail.length;
                raf.seek(position);
                raf.readFully(tail);
                if (!checkMagic(tail)) {
                    throw new Exception(StringDecoder2.decode(new byte[]{}, 38));
                }

                position -= 2L;
                raf.seek(position);
                short length = readLittleEndianShort(raf);
                if (length <= 0) {
                    throw new Exception(EmptyHolder.decode(new byte[]{}, 137));
                }

                // The EOCD is located again after reading the trailer so its comment length field
                // can be rewritten before truncation.
                long eocdPosition = EndOfCentralDirectoryReader.findEndRecord(raf).getOffset();
                raf.seek(eocdPosition + 22L - 2L);
                // The new comment length is whatever lies between the EOCD's fixed 22 bytes and
                // the trailer. For example, an EOCD at 1000 in a 1062-byte file with a 40-byte
                // trailer gives 1062 - 40 - 1000 - 22 = 0.
                writeLittleEndianShort((int) (file.length() - (long) (length + 6 + 2) - eocdPosition - 22L), raf);
                // The file is cut by ciphertext + 2 + 6 bytes, the same size writeComment
                // appended.
                raf.setLength(file.length() - (long) (length + 6 + 2));
                removed = true;
            } finally {
                if (raf != null) {
                    raf.close();
                }

            }

            return removed;
        } else {
            throw new Exception(EmptyHolder.decode(new byte[]{}, 89) + file);
        }
    }

    /**
     * Compares against Magic.bytes. Any array that is not exactly six bytes fails without
     * indexing.
     */
    private static boolean checkMagic(byte[] candidate) {
        byte[] magic = Magic.bytes;
        if (candidate.length != 6) {
            return false;
        } else {

            for (int i = 0; i < 6; ++i) {
                if (candidate[i] != magic[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns null for an odd-length string. A pair that is not hex makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        if (len % 2 == 1) {
            return null;
        } else {
            len /= 2;
            byte[] hexBytes = new byte[len];

            // Each pair is parsed as 0 to 255 and narrowed to a signed byte. For example, "0aff"
            // gives {10, -1}.
            for (int i = 0; i != len; ++i) {
                hexBytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }

            return hexBytes;
        }
    }

    /**
     * Does the same as removeComment, but first decrypts the comment through readComment.
     */
    public static boolean removeCommentChecked(File file) throws Exception {
        if (file != null && file.exists() && file.isFile()) {
            // If the trailer cannot be decrypted or decoded, readComment throws here, before the
            // file is opened for modification, so nothing is truncated.
            readComment(file);
            RandomAccessFile raf = null;

            boolean removed;
            try {
                raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 203));
                long position = raf.length();
                byte[] tail = new byte[6];
                position -= (long) tail.length;
                raf.seek(position);
                raf.readFully(tail);
                if (!checkMagic(tail)) {
                    throw new Exception(StringDecoder2.decode(new byte[]{}, 161));
                }

                position -= 2L;
                raf.seek(position);
                short length = readLittleEndianShort(raf);
                if (length <= 0) {
                    throw new Exception(StringDecoder2.decode(new byte[]{}, 21));
                }

                long eocdPosition = EndOfCentralDirectoryReader.findEndRecord(raf).getOffset();
                raf.seek(eocdPosition + 22L - 2L);
                writeLittleEndianShort((int) (file.length() - (long) (length + 6 + 2) - eocdPosition - 22L), raf);
                raf.setLength(file.length() - (long) (length + 6 + 2));
                removed = true;
            } finally {
                if (raf != null) {
                    raf.close();
                }

            }

            return removed;
        } else {
            throw new Exception(EmptyHolder.decode(new byte[]{}, 88) + file);
        }
    }

    /**
     * Returns true only when one specific named entry exists and at least one entry name matches a
     * pattern. An IOException is printed and yields false.
     */
    public static boolean isValidJar(File file) {
        try (JarFile jarFile = new JarFile(file)) {
            JarEntry namedEntry = jarFile.getJarEntry(EmptyHolder.decode(new byte[]{}, 232));
            Enumeration<JarEntry> enumeration = jarFile.entries();
            JarEntry matchingEntry = null;
            while (enumeration.hasMoreElements()) {
                JarEntry entry = enumeration.nextElement();
                if (entry.getName().matches(StringDecoder2.decode(new byte[]{}, 84))) {
                    // The entry is looked up again by name; the loop breaks at the first match.
                    matchingEntry = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }

            if (namedEntry == null || matchingEntry == null) {
                return false;
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only the last six bytes. A file shorter than six bytes fails in seek or readFully
     * with an IOException.
     */
    private static boolean hasMagic(File file) throws IOException {
        RandomAccessFile raf = null;

        boolean found;
        try {
            raf = new RandomAccessFile(file, EmptyHolder.decode(new byte[]{}, 244));
            long fileLength = raf.length();
            byte[] tail = new byte[6];
            raf.seek(fileLength - (long) tail.length);
            raf.readFully(tail);
            found = checkMagic(tail);
        } finally {
            if (raf != null) {
                raf.close();
            }

        }

        return found;
    }

    @Override
    public String toString() {
        // Joins the four block fields with decoded labels; a null field prints as "null".
        return EmptyHolder.decode(new byte[]{}, 81)+ localHeadersBlock +StringDecoder2.decode(new byte[]{}, 140)+signingBlock + EmptyHolder.decode(new byte[]{}, 186)+centralDirBlock+StringDecoder2.decode(new byte[]{}, 131)+eocdBlock;
    }
}
