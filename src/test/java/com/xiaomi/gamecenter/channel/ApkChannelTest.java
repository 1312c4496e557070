/*
 * Tests the APK channel code on small zip files written into a temporary folder. The
 * channel-comment jobs and the APK signing digest throw on such a file without changing it, while
 * a missing file's digest is null. The end-of-central-directory reader finds the end record both
 * behind an archive comment and in an archive that consists of that record alone.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.apkcomment.ApkSigningDigest;
import com.xiaomi.gamecenter.channel.apkcomment.ApkBlock;
import com.xiaomi.gamecenter.channel.apkcomment.ChannelComment;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectoryReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApkChannelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a two-entry zip named game.apk, adding the archive comment only when it is not null.
     * Each test gets its own temporary folder, so the fixed name never clashes.
     */
    private File makeApk(String comment) throws Exception {
        File apk = tmp.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3, 4});
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[300]);
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return apk;
    }

    // The AES key, transformation and file modes are hidden strings: the channel jobs refuse to run
    // with the empty values and leave the APK as it was.
    @Test
    public void channelCommentJobsRefuseWithoutTheirHiddenKeyAndLeaveTheApk() throws Exception {
        File apk = makeApk(null);
        // The bytes are kept so the test can show afterwards that none of the failing jobs touched
        // the file.
        byte[] before = Files.readAllBytes(apk.toPath());

        // writeComment may fail with any exception type, while the read, remove and digest calls
        // must throw IllegalArgumentException.
        assertThrows(Exception.class, () -> ChannelComment.writeComment(apk, "channel-7"));
        assertThrows(IllegalArgumentException.class, () -> ChannelComment.readComment(apk));
        assertThrows(IllegalArgumentException.class, () -> ChannelComment.removeComment(apk));
        assertThrows(IllegalArgumentException.class, () -> ChannelComment.digestFile(apk.getPath(), "SHA-256"));
        assertFalse(ChannelComment.isValidJar(apk));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void signingDigestOfMissingFileIsNullAndOfApkNeedsItsHiddenFileMode() throws Exception {
        // A path that doesn't exist gives null rather than an exception.
        assertNull(ApkSigningDigest.computeFileDigest(new File(tmp.getRoot(), "none.apk").getPath(), "SHA-256"));
        File apk = makeApk(null);
        assertThrows(IllegalArgumentException.class, () -> ApkSigningDigest.computeFileDigest(apk.getPath(), "SHA-256"));
    }

    @Test
    public void endRecordIsFoundBehindAComment() throws Exception {
        File apk = makeApk("build 42");
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            ApkBlock end = EndOfCentralDirectoryReader.findEndRecord(raf);
            long eocd = end.getOffset();
            // The end record is 22 fixed bytes followed by the comment, so with the 8-byte comment
            // "build 42" it starts 30 bytes before the end of the file.
            assertEquals(raf.length() - 22 - "build 42".length(), eocd);
            ByteBuffer record = end.getBuffer();
            // With no gap, the central directory ends exactly where the end record starts, so its
            // offset plus its size equals the record's offset.
            assertEquals(eocd, EndOfCentralDirectoryReader.getCentralDirectoryOffset(record)
                    + EndOfCentralDirectoryReader.getCentralDirectorySize(record));
            // A small archive written by ZipOutputStream has no Zip64 locator before its end
            // record.
            assertFalse(EndOfCentralDirectoryReader.hasZip64Locator(raf, eocd));
        }
    }

    // EndOfCentralDirectoryReader line 96: a record with no comment at the very start of the
    // search window (an empty archive is only that record) was never found.
    @Test
    public void endRecordOfEmptyArchiveIsFound() throws Exception {
        File empty = tmp.newFile("empty.zip");
        // A 22-byte buffer whose only non-zero field is the little-endian end-record signature. It
        // has zero entries, zero sizes and no comment, which is the smallest possible zip.
        ByteBuffer record = ByteBuffer.allocate(22).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(0, 0x06054b50);
        Files.write(empty.toPath(), record.array());
        try (RandomAccessFile raf = new RandomAccessFile(empty, "r")) {
            ApkBlock end = EndOfCentralDirectoryReader.findEndRecord(raf);
            assertNotNull(end);
            // With no comment and nothing before it, the record starts at offset 0.
            assertEquals(0L, (long) end.getOffset());
        }
    }
}
