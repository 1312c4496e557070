/*
 * Checks that a device lookup returns null and leaves an entry in PrefsUtil. It also checks that
 * the io calls write text to a file and read it back, and that they copy and hex-encode bytes.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.ad.common.device.c;
import com.xiaomi.ad.common.device.d;
import com.xiaomi.ad.common.io.a;
import com.xiaomi.ad.common.io.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

import app.bundle.security.storage.asset.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class AdCommonTest {

    @Test
    public void deviceIdIsAskedOnceAndCachedInTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        d.g = null;

        // The system ID class (hidden name) is absent: the hidden fallback equals the
        // hidden "no ID" value, so no ID is given, but the answer is cached in the store.
        assertNull(new c().a(app));
        assertTrue(PrefsUtil.contains("", ""));
        assertFalse(c.a());
    }

    @Test
    public void fileHelpersWriteAndReadBack() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(dir, "note.txt");

        // Writing "hello" to a file in the cache dir succeeds, the path then checks true, and
        // reading gives the text back.
        assertTrue(a.a("hello", file));
        assertTrue(a.a(file.getPath()));
        assertEquals("hello", a.a(file));
        // A write under a folder that doesn't exist returns false instead of throwing.
        assertFalse(a.a("hello", new File(dir, "missing/note.txt")));

        byte[] bytes = {(byte) 0xab, 0x10, (byte) 0xff};
        assertArrayEquals(bytes, b.a(new ByteArrayInputStream(bytes)));
        // Each byte becomes two lowercase hex digits regardless of sign, so 0xab, 0x10 and 0xff
        // give "ab10ff".
        assertEquals("ab10ff", b.a(bytes));
    }
}
