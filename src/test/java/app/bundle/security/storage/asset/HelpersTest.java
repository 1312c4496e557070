/*
 * Checks Base64Codec against java.util.Base64, including its rejection of malformed text, and
 * checks that ServerClock falls back to device time when it has no server to ask.
 */
package app.bundle.security.storage.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void base64MatchesTheStandardAlphabetAndRejectsBadInput() {
        Random random = new Random(7);
        // Lengths 0 to 10 cover every padding case, with remainders 0, 1 and 2 of a 3-byte group.
        // The seeded Random gives the same bytes on every run.
        for (int length = 0; length <= 10; length++) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            String encoded = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64Codec.decode(encoded));
        }
        // Decoding skips a newline inside the text. It returns null for text without padding, for
        // a character outside the alphabet, and for a last symbol that leaves unused bits set:
        // aGl= differs from aGk= (hi) in its two trailing bits, 01 against 00.
        assertArrayEquals("hi".getBytes(), Base64Codec.decode("aG\nk="));
        assertNull(Base64Codec.decode("aGk"));
        assertNull(Base64Codec.decode("a*k="));
        assertNull(Base64Codec.decode("aGl="));
    }

    @Test
    public void serverClockKeepsDeviceTimeWithoutAnNtpHost() {
        // the NTP hosts are a hidden array (empty here): no server is asked
        ServerClock clock = new ServerClock();
        clock.syncWithServer();
        // Five seconds of slack lets the check pass however long the sync call took.
        assertTrue(Math.abs(clock.getServerDate().getTime() - System.currentTimeMillis()) < 5000);
    }
}
