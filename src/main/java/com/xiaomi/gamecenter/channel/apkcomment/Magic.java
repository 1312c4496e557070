package com.xiaomi.gamecenter.channel.apkcomment;

/**
 * The 6 bytes that end the channel trailer in the zip comment. The original value
 * was lost with the class; these are this program's own.
 */
public final class Magic {
    public static final byte[] bytes = {(byte) 0x43, (byte) 0x48, (byte) 0x4e, (byte) 0x4c, (byte) 0x21, (byte) 0x7e};

    private Magic() {
    }
}
