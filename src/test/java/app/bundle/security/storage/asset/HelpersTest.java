package app.bundle.security.storage.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Base64;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static final long HOUR = 3600_000L;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    @Test
    public void base64MatchesTheStandardAlphabetAndRejectsBadInput() {
        Random random = new Random(7);
        for (int length = 0; length <= 10; length++) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            String encoded = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64Codec.decode(encoded));
        }
        assertArrayEquals("hi".getBytes(), Base64Codec.decode("aG\nk="));
        assertNull(Base64Codec.decode("aGk"));
        assertNull(Base64Codec.decode("a*k="));
        assertNull(Base64Codec.decode("aGl="));
    }

    @Test
    public void serverClockKeepsDeviceTimeUntilAnNtpServerAnswers() throws Exception {
        ServerClock clock = new ServerClock();
        clock.syncWithServer();
        Thread.sleep(200);
        assertTrue(Math.abs(clock.getServerDate().getTime() - System.currentTimeMillis()) < 5000);

        // an NTP server on this machine whose clock runs an hour ahead
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            clock.hosts = new String[]{"127.0.0.1"};
            clock.syncWithServer();
            byte[] packet = new byte[48];
            DatagramPacket request = new DatagramPacket(packet, packet.length);
            server.receive(request);
            byte[] reply = new byte[48];
            reply[0] = (byte) ((4 << 3) | 4);
            System.arraycopy(packet, 40, reply, 24, 8);
            writeTime(reply, 32, System.currentTimeMillis() + HOUR);
            writeTime(reply, 40, System.currentTimeMillis() + HOUR);
            server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            for (int i = 0; i < 100 && !clock.synced; i++) {
                Thread.sleep(50);
            }
        }
        assertTrue(clock.synced);
        assertTrue(Math.abs(clock.getServerDate().getTime() - System.currentTimeMillis() - HOUR) < 5000);
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
