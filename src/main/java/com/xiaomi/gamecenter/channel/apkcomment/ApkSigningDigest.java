/*
 * Computes a message digest of an APK as if the signing-block entry with ID 1296648281 were not
 * there. computeFileDigest finds the end-of-central-directory (EOCD) record and checks the central
 * directory and the APK signing block just before it. It splits that block into ID-value pairs
 * with parsePairs, drops the entry and rebuilds the block with encodePairs. It then streams the
 * file once through the digest, putting the rebuilt block in place of the original and rewriting
 * the EOCD central-directory offset to match. The hash therefore covers the file as it would look
 * with the entry removed.
 */
package com.xiaomi.gamecenter.channel.apkcomment;

import com.device.DeviceInfo;
import com.xiaomi.gamecenter.channel.st.zip.ByteBufferSlicer;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectoryReader;
import com.xiaomi.gamecenter.channel.st.zip.SignatureFormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder2;

/**
 * 计算 apk 文件摘要: 签名块中去掉 ID 为 1296648281 的项, 并相应修正 EOCD 中的中央目录偏移
 */
public class ApkSigningDigest {
    private final ByteBuffer signingBlockBuffer;
    private final long centralDirOffset;
    private final long centralDirSize;
    private final long eocdOffset;
    private final ByteBuffer centralDirBuffer;

    /**
     * The constructor only stores its arguments; computeFileDigest is static and never builds an
     * instance, so these fields play no part in the digest.
     */
    public ApkSigningDigest(final ByteBuffer signingBlockBuffer, final long centralDirOffset, final long centralDirSize, final long eocdOffset, final ByteBuffer centralDirBuffer) {
        this.signingBlockBuffer = signingBlockBuffer;
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.centralDirBuffer = centralDirBuffer;
    }

    /**
     * Returns null when the path does not exist, or when entry -262969152 is present but
     * 1296648281 is not. A malformed layout, or a block without -262969152, throws
     * SignatureFormatException. The first file handle is closed in the finally block on every path
     * that opened it.
     */
    public static String computeFileDigest(String apkPath, String algorithm)
            throws SignatureFormatException, IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile;
        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        randomAccessFile = new RandomAccessFile(file, StringDecryptor.decrypt(new byte[]{}, 12));
        try {
            ApkBlock eocd = EndOfCentralDirectoryReader.findEndRecord(randomAccessFile);
            ByteBuffer eocdBuffer = eocd.getBuffer();
            long eocdOffset = eocd.getOffset();
            // A ZIP64 locator in front of the EOCD is rejected, so only plain 32-bit ZIP offsets
            // are handled below.
            if (EndOfCentralDirectoryReader.hasZip64Locator(randomAccessFile, eocdOffset)) {
                throw new SignatureFormatException(StringDecryptor.decrypt(new byte[]{}, 40));
            }
            long centralDirOffset = EndOfCentralDirectoryReader.getCentralDirectoryOffset(eocdBuffer);
            // The central directory must lie before the EOCD and end exactly where it starts. It
            // must also begin at offset 32 or later, enough for the smallest signing block: an
            // 8-byte leading size plus the 24-byte footer.
            if (centralDirOffset > eocdOffset) {
                throw new SignatureFormatException(StringDecryptor.decrypt(new byte[]{}, 191) + centralDirOffset + StringDecoder2.decrypt(new byte[]{}, 207) + eocdOffset);
            } else if (centralDirOffset + EndOfCentralDirectoryReader.getCentralDirectorySize(eocdBuffer) != eocdOffset) {
                throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 123));
            } else if (centralDirOffset < 32) {
                throw new SignatureFormatException(StringDecryptor.decrypt(new byte[]{}, 220) + centralDirOffset);
            } else {
                // The 24 bytes just before the central directory are the signing-block footer: a
                // size long at 0, then the two magic longs at 8 and 16.
                ByteBuffer footer = ByteBuffer.allocate(24);
                footer.order(ByteOrder.LITTLE_ENDIAN);
                randomAccessFile.seek(centralDirOffset - footer.capacity());
                randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
                // APK 签名块魔数
                if (2334950737559900225L != footer.getLong(8)) {
                    throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 153));
                } else if (3617552046287187010L != footer.getLong(16)) {
                    throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 153));
                }
                long signingBlockSize = footer.getLong(0);
                // The size must at least cover the 24-byte footer, and the upper bound keeps 8 +
                // size small enough for the int cast when the buffer is allocated.
                if (signingBlockSize < footer.capacity() || signingBlockSize > 2147483639) {
                    throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 115) + signingBlockSize);
                }
                // The size field counts everything after the leading size field, so the whole
                // block is 8 bytes longer. For example, a size of 4088 gives a 4096-byte block
                // starting at centralDirOffset - 4096.
                long signingBlockLength = 8 + signingBlockSize;
                long signBlockOffset = centralDirOffset - signingBlockLength;
                if (signBlockOffset < 0) {
                    throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 155) + signBlockOffset);
                }
                ByteBuffer signingBlockBuffer = ByteBuffer.allocate((int) (signingBlockLength));
                signingBlockBuffer.order(ByteOrder.LITTLE_ENDIAN);
                randomAccessFile.seek(signBlockOffset);
                randomAccessFile.readFully(signingBlockBuffer.array(), signingBlockBuffer.arrayOffset(), signingBlockBuffer.capacity());
                long signingBlockSize2 = signingBlockBuffer.getLong(0);
                // The leading size copy must equal the one in the footer, or the block is
                // inconsistent.
                if (signingBlockSize2 != signingBlockSize) {
                    throw new SignatureFormatException(StringDecryptor.decrypt(new byte[]{}, 237) + signingBlockSize2 + StringDecoder2.decrypt(new byte[]{}, 201) + signingBlockSize);
                }

                // 签名块在apk文件中位置对象
                ApkBlock signBlockInfo = ApkBlock.of(signingBlockBuffer, signBlockOffset);
                // Central directory bytes span from its offset up to the EOCD, which the check
                // above proved contiguous.
                ApkBlock centralDirectoryInfo = ApkBlock.of(readBytesAt(randomAccessFile, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
                // zip 本地头部在apk文件位置对象
                ApkBlock zipFileLocalHeaderInfo = ApkBlock.of(readBytesAt(randomAccessFile, 0, (int) signBlockInfo.getOffset().longValue()), 0L);
                // ChannelComment构造新的对象
                ChannelComment apkBlocks = new ChannelComment();
                //  校验块中添加 zip 本地头部在apk文件中的位置信息
                apkBlocks.localHeadersBlock = zipFileLocalHeaderInfo;
                // 校验块中插入 签名块在apk文件中的位置信息
                apkBlocks.signingBlock = signBlockInfo;
                // 校验块中插入 中央目录在apk文件中的位置信息
                apkBlocks.centralDirBlock = centralDirectoryInfo;
                // 校验块中插入 end of central directory 在 apk文件中的位置信息
                apkBlocks.eocdBlock = eocd;
                // Parsed in file order, so re-encoding keeps the remaining entries in their
                // original sequence.
                Map<Integer, ByteBuffer> pairs = parsePairs(signBlockInfo.getBuffer());

                if (pairs.containsKey(-262969152)) {
                    if (pairs.containsKey(1296648281)) {
                        pairs.remove(1296648281);
                        ByteBuffer finalBuffer = encodePairs(pairs);
                        byte[] finalByteArray = finalBuffer.array();
                        // zipFileLocalHeaderSize equals the signing block's offset, and
                        // signBlockSize is the original block's full length (its buffer position
                        // is still 0). Both are positions in the original file.
                        int zipFileLocalHeaderSize = apkBlocks.localHeadersBlock.getBuffer().remaining();
                        long signBlockSize = apkBlocks.signingBlock.getBuffer().remaining();
                        long centralDirectoryOffset = apkBlocks.centralDirBlock.getOffset();
                        // EOCD 中记录中央目录偏移的字段位置
                        int eocdCdOffsetPosition = (int) apkBlocks.eocdBlock.getOffset().longValue() + 16;
                        try (RandomAccessFile randomAccessFile2 = new RandomAccessFile(apkPath, StringDecryptor.decrypt(new byte[]{}, 128))) {
                            byte[] buf = new byte[8192];
                            long rawFileLength = randomAccessFile2.length();
                            MessageDigest apkDigest = MessageDigest.getInstance(algorithm);
                            int offset = 0;
                            boolean finishSignBlock = false;
                            boolean injectSignSet = false;
                            boolean finishEOCD = false;
                            boolean injectEOCDSet = false;
                            // offset always tracks the position in the original file. The loop has
                            // three phases: copy bytes up to the signing block, then hash the
                            // rebuilt block and seek past the old one. Next, copy up to the EOCD
                            // offset field and hash a corrected value instead. Finally, copy the
                            // rest.
                            while (((long) offset) < rawFileLength) {
                                if (finishSignBlock && !injectSignSet) {
                                    // 用去掉该项后的签名块代替原签名块, 跳到中央目录继续读
                                    apkDigest.update(finalByteArray);
                                    randomAccessFile2.seek(centralDirectoryOffset);
                                    // Adding the old block length moves offset to
                                    // centralDirectoryOffset, in step with the seek above.
                                    offset = (int) (offset + signBlockSize);
                                    injectSignSet = true;
                                }
                                if (finishEOCD && !injectEOCDSet) {
                                    // 按新签名块的大小修正中央目录偏移
                                    int newCentralDirectoryOffset = (int) (apkBlocks.centralDirBlock.getOffset() - (signBlockSize - finalBuffer.remaining()));
                                    // The four bytes are written least significant first, matching
                                    // the little-endian ZIP field, and the original four bytes are
                                    // skipped.
                                    apkDigest.update(new byte[]{(byte) newCentralDirectoryOffset, (byte) (newCentralDirectoryOffset >> 8), (byte) (newCentralDirectoryOffset >> 16), (byte) (newCentralDirectoryOffset >>> 24)});
                                    randomAccessFile2.skipBytes(4);
                                    offset += 4;
                                    injectEOCDSet = true;
                                }
                                int readSize;
                                // Reads normally run 8192 bytes but are cut short to stop exactly
                                // at a boundary. With 20000 header bytes the reads are 8192, 8192,
                                // then 3616, and that last read sets finishSignBlock.
                                if (!finishSignBlock && offset + 8192 > zipFileLocalHeaderSize) {
                                    readSize = zipFileLocalHeaderSize - offset;
                                    finishSignBlock = true;
                                } else if (!finishEOCD && offset + 8192 > eocdCdOffsetPosition) {
                                    readSize = eocdCdOffsetPosition - offset;
                                    finishEOCD = true;
                                } else {
                                    long remainingLength = rawFileLength - offset;
                                    if (remainingLength > 8192) {
                                        remainingLength = 8192;
                                    }
                                    readSize = (int) remainingLength;
                                }
                                int read = randomAccessFile2.read(buf, 0, readSize);
                                // A premature end of file ends the loop, and the digest covers
                                // whatever was read.
                                if (read == -1) {
                                    break;
                                }
                                offset += read;
                                apkDigest.update(buf, 0, read);
                            }
                            return DeviceInfo.bytesToHex(apkDigest.digest());
                        }

                    }
                    return null;
                }
                throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 186));
            }
        } finally {
            randomAccessFile.close();
        }
    }

    private static ByteBuffer readBytesAt(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Rebuilds a signing block from pairs: the leading size, each pair as an 8-byte length, a
     * 4-byte ID and its value, then the trailing size and the two magic longs.
     */
    private static ByteBuffer encodePairs(Map<Integer, ByteBuffer> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 10));
        }
        // The 24 covers the trailing size and the magic, and each pair adds 12 for its length and
        // ID. One 100-byte value gives a totalSize of 136 and a 144-byte buffer.
        long totalSize = 24;
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            totalSize += pair.getValue().remaining() + 12;
        }
        ByteBuffer buffer = ByteBuffer.allocate((int) (8 + totalSize));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(totalSize);
        for (Map.Entry<Integer, ByteBuffer> pair2 : pairs.entrySet()) {
            ByteBuffer value = pair2.getValue();
            // The stored pair length counts the 4-byte ID plus the value.
            buffer.putLong(value.remaining() + 4);
            buffer.putInt(pair2.getKey());
            buffer.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        buffer.putLong(totalSize);
        buffer.putLong(2334950737559900225L);
        buffer.putLong(3617552046287187010L);
        // The buffer must be filled exactly. flip then sets the limit to the full capacity, so
        // remaining() gives the new block length used by the caller.
        if (buffer.remaining() <= 0) {
            ((Buffer) buffer).flip();
            return buffer;
        }
        throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 167));
    }

    /**
     * Requires a little-endian buffer holding a whole signing block. Throws if any pair is
     * truncated or the block holds no pairs at all.
     */
    private static Map<Integer, ByteBuffer> parsePairs(ByteBuffer encodedData) throws SignatureFormatException {
        if (encodedData.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 61));
        }
        // Skips the 8-byte leading size and the 24-byte footer, so only the pair sequence is read.
        ByteBuffer pairs = ByteBufferSlicer.sliceFromTo(encodedData, 8, encodedData.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 103) + entryCount);
            }
            long lenLong = pairs.getLong();
            // A length below 4 cannot hold the ID.
            if (lenLong < 4 || lenLong > 2147483647L) {
                throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 49) + entryCount + StringDecryptor.decrypt(new byte[]{}, 41) + lenLong);
            }
            int len = (int) lenLong;
            // The next entry's position is taken right after the length field, before the ID is
            // read, so the explicit position call below moves on however readSlice leaves the
            // buffer.
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SignatureFormatException(StringDecoder2.decrypt(new byte[]{}, 214) + entryCount + StringDecoder2.decrypt(new byte[]{}, 202) + len + StringDecryptor.decrypt(new byte[]{}, 229) + pairs.remaining());
            }
            // A duplicate ID replaces the earlier value but keeps the earlier position in the
            // LinkedHashMap order.
            result.put(pairs.getInt(), ByteBufferSlicer.readSlice(pairs, len - 4));
            ((Buffer) pairs).position(nextEntryPos);
        }
        if (!result.isEmpty()) {
            return result;
        }
        throw new SignatureFormatException(StringDecryptor.decrypt(new byte[]{}, 212) + entryCount);
    }
}
