/*
 * Tests the game center SDK's file helpers and its token, amount and environment utilities. Zips
 * are built in memory from pairs of names and texts, then either written to the temporary folder
 * or streamed. The unzip calls are checked for which entries reach the target folder and for
 * refusing an entry that climbs out of it. The token is checked against slices of the MD5 hex of
 * the two inputs joined together.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GameCenterUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Takes alternating entry names and texts, so the argument count must be even; a name ending
     * in a slash becomes a folder entry.
     */
    private static byte[] zipOf(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            }
        }
        return out.toByteArray();
    }

    // The path separator that createParentDirs looks for is a hidden string: with the empty value
    // every file entry fails, so only folder entries are unpacked.
    @Test
    public void unzipsFolderEntriesInsideTheTargetOnly() throws Exception {
        File plugin = tmp.newFile("plugin.zip");
        Files.write(plugin.toPath(), zipOf("lib/", "", "assets/", ""));
        String folder = tmp.newFolder("out").getPath() + "/";
        assertTrue(IOUtils.unzip(plugin, folder));
        // Both folder entries must exist as directories under the target.
        assertTrue(new File(folder, "lib").isDirectory() && new File(folder, "assets").isDirectory());

        String streamed = tmp.newFolder("streamed").getPath() + "/";
        // The entry "../escaped/" would resolve outside the target, so the stream unzip reports
        // failure and nothing appears in the temporary root.
        assertFalse(IOUtils.unzipStream(new ByteArrayInputStream(zipOf("../escaped/", "")), streamed));
        assertFalse(new File(tmp.getRoot(), "escaped").exists());
        // A file entry fails too and leaves no file behind.
        assertFalse(IOUtils.unzipStream(new ByteArrayInputStream(zipOf("lib/a.so", "native")), streamed));
        assertFalse(new File(streamed, "lib/a.so").exists());

        assertArrayEquals("data".getBytes(), IOUtils.readBytes(new ByteArrayInputStream("data".getBytes())));
    }

    @Test
    public void tokenAmountsAndEnvironmentCheck() {
        String digest = MD5.getMD5Hex("user42".getBytes());
        String token = SdkUtils.buildToken("user", "42");
        // token = a slice of the digest, then its start and length (the separators are hidden strings)
        boolean matches = false;
        // The test doesn't fix the slice's start or length, so it tries every start from 1 to 20
        // and every length that stays inside the 32-character digest. One match is enough. For
        // start 3 and length 8, the candidate is digest characters 3 to 10 followed by "3" and
        // "8".
        for (int start = 1; start <= 20; start++) {
            for (int length = 1; start + length <= digest.length(); length++) {
                matches |= token.equals(digest.substring(start, start + length) + start + length);
            }
        }
        assertTrue(token, matches);
        // The amount 500 is formatted as "5", with no decimal part.
        assertEquals("5", SdkUtils.formatAmount(500));

        Context context = RuntimeEnvironment.getApplication();
        // the level is read from a hidden system class: it can't be read, so the checks refuse
        assertFalse(SdkUtils.isEnvironmentReady(context));
        assertFalse(SdkUtils.isHighLevel(context));
        assertFalse(SdkUtils.checkUidPermission(context));
    }
}
