/*
 * query sends one 48-byte client request over UDP and waits up to timeout milliseconds for the
 * reply, reusing the same buffer. From the reply's timestamps it sets offset, time and
 * elapsedRealtime. The getters only return those fields, which stay 0 until a query succeeds.
 * writeTimeStamp and readTimeStamp convert between NTP's 1900-based seconds-plus-fraction form and
 * Java's 1970-based milliseconds.
 */
package app.bundle.security.storage.asset;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time (SNTP, RFC 4330) and keeps the answer: the
 * server time at the moment of the answer, the elapsed realtime of that
 * moment, and the offset of the device clock.
 */
public class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int MODE_CLIENT = 3;
    private static final int VERSION = 3;
    private static final int ORIGINATE_OFFSET = 24;
    private static final int RECEIVE_OFFSET = 32;
    private static final int TRANSMIT_OFFSET = 40;
    // seconds from 1900-01-01 to 1970-01-01
    private static final long SECONDS_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    private long time;
    private long elapsedRealtime;
    private long offset;

    public boolean query(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5, so the first byte is
            // 3 | 24 = 27.
            buffer[0] = MODE_CLIENT | (VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The request's send time goes in the transmit field; the server echoes it as the
            // originate timestamp that the offset formula reads.
            writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply time is the send wall time plus the elapsed interval on the monotonic
            // clock, so a wall-clock change during the wait doesn't skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET);
            // This is the SNTP offset ((receive - originate) + (transmit - reply)) / 2. For
            // example, originate 1000, receive 1600, transmit 1610 and reply 1020 give (600 + 590)
            // / 2 = 595 ms, by which the server is ahead.
            offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            time = responseTime + offset;
            elapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            // Any failure, such as an unknown host, a timeout or an I/O error, returns false and
            // leaves the earlier results as they were.
            return false;
        }
    }

    public long getTime() {
        return time;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getOffset() {
        return offset;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 second, so 0x80000000 gives 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + SECONDS_1900_TO_1970;
        // This is the inverse of readTimeStamp: 250 ms becomes 250 * 2^32 / 1000 = 0x40000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        // Bytes are written big-endian: the lowest byte goes last, then the value shifts right by
        // 8.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[offset + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
