/*
 * Checks that PrefsAccessor keeps ints and byte arrays under integer keys, and that unset keys
 * read back as 0 and as an empty array.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsAccessorTest {

    @Test
    public void keepsNumbersAndBytesByNumericKey() {
        PrefsAccessor.setIntValue(12, 7);
        assertEquals(7, PrefsAccessor.getIntValue(12));
        assertEquals(0, PrefsAccessor.getIntValue(99));

        // The bytes span the signed edges 0x7f and 0x80 plus 0xff (-1), so every bit of each byte
        // must survive the round trip.
        byte[] value = {0, 1, (byte) 0x7f, (byte) 0x80, (byte) 0xff};
        PrefsAccessor.setBytesValue(19, value);
        assertArrayEquals(value, PrefsAccessor.loadBytes(19));
        assertArrayEquals(new byte[0], PrefsAccessor.loadBytes(99));
    }
}
