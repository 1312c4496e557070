/*
 * Finds the ZIP end of central directory record at the tail of an archive file, and reads or
 * rewrites its central directory size and offset fields. findEndRecord reads up to 22 bytes plus a
 * maximum comment length from the end of the file into a little-endian buffer. It then scans
 * backwards for the record and passes a slice starting at the record, together with the record's
 * absolute file position, to ApkBlock.of. The field accessors read relative to the buffer's
 * position(), so the caller must position the buffer at the record start and keep it
 * little-endian, which checkLittleEndian enforces.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.apkcomment.ApkBlock;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public abstract class EndOfCentralDirectoryReader {
    /**
     * Masks to 16 bits so values above 32767 stay positive, e.g. stored bytes FF FF give 65535
     * rather than -1.
     */
    public static int readUnsignedShort(ByteBuffer bytebuffer, int index) {
        return bytebuffer.getShort(index) & 0xffff;
    }

    /**
     * Offset 16 in the record holds where the central directory starts in the archive.
     */
    public static long getCentralDirectoryOffset(ByteBuffer bytebuffer) {
        checkLittleEndian(bytebuffer);
        return readUnsignedInt(bytebuffer, bytebuffer.position() + 16);
    }

    /**
     * Returns null when the file is shorter than the 22-byte minimum record or when neither pass
     * finds a record.
     */
    public static ApkBlock findEndRecord(RandomAccessFile file) throws IOException {
        if (file.length() < 22) {
            return null;
        }
        // Try an archive without comment first, then allow the largest possible comment
        ApkBlock endRecord = searchEndRecord(file, 0);
        if (endRecord != null) {
            return endRecord;
        }
        return searchEndRecord(file, 65535);
    }

    private static ApkBlock searchEndRecord(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(EmptyHolder.decode(new byte[]{}, 226) + maxCommentSize);
        }
        long fileLength = file.length();
        if (fileLength < 22) {
            return null;
        }
        // Reads the last min(maxCommentSize, fileLength - 22) + 22 bytes, e.g. a 100-byte file
        // searched with 65535 is read whole from offset 0, and with 0 only its last 22 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate((int) Math.min((long) maxCommentSize, fileLength - 22) + 22);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        byteBuffer.order(order);
        long bufferStart = fileLength - ((long) byteBuffer.capacity());
        file.seek(bufferStart);
        file.readFully(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.capacity());
        int eocdOffset = findEocdOffset(byteBuffer);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) byteBuffer).position(eocdOffset);
        ByteBuffer eocdBuffer = byteBuffer.slice();
        eocdBuffer.order(order);
        // Adding bufferStart turns the in-buffer index back into an absolute file position.
        return ApkBlock.of(eocdBuffer, bufferStart + eocdOffset);
    }

    public static void setCentralDirectoryOffset(ByteBuffer bytebuffer, long offset) {
        checkLittleEndian(bytebuffer);
        int fieldOffset = bytebuffer.position() + 16;
        // Only values that fit an unsigned 32-bit field pass; the int cast keeps the low 32 bits,
        // so 4294967295 is stored as -1 and readUnsignedInt reads it back as 4294967295.
        if (offset < 0 || offset > 4294967295L) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 242) + offset);
        }
        bytebuffer.putInt(fieldOffset, (int) offset);
    }

    public static final boolean hasZip64Locator(RandomAccessFile raf, long eocdPosition) throws IOException {
        // The 20-byte locator sits directly before the record, so a record in the first 20 bytes
        // cannot have one.
        long locatorPosition = eocdPosition - 20;
        if (locatorPosition < 0) {
            return false;
        }
        raf.seek(locatorPosition);
        // ZIP64 end of central directory locator signature, read big-endian
        return raf.readInt() == 1347094023;
    }

    public static long getCentralDirectorySize(ByteBuffer bytebuffer) {
        checkLittleEndian(bytebuffer);
        return readUnsignedInt(bytebuffer, bytebuffer.position() + 12);
    }

    private static long readUnsignedInt(ByteBuffer bytebuffer, int index) {
        return ((long) bytebuffer.getInt(index)) & 0xffffffffL;
    }

    private static int findEocdOffset(ByteBuffer bytebuffer) {
        checkLittleEndian(bytebuffer);
        int capacity = bytebuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        // maxStart is the last index at which a 22-byte record fits, and raising commentLength
        // walks the start backwards, so the match nearest the file end wins; e.g. with capacity
        // 30, start 8 matches only if its comment-length field is 0, and start 0 only if that
        // field is 8.
        int maxStart = capacity - 22;
        int min = Math.min(maxStart, 65535);
        for (int commentLength = 0; commentLength <= min; commentLength++) {
            int eocdStart = maxStart - commentLength;
            // End of central directory signature whose comment length field matches
            if (bytebuffer.getInt(eocdStart) == 101010256 && readUnsignedShort(bytebuffer, eocdStart + 20) == commentLength) {
                return eocdStart;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer bytebuffer) {
        if (bytebuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(EmptyHolder.decode(new byte[]{}, 170));
        }
    }
}
