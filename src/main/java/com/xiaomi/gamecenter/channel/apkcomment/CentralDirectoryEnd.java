package com.xiaomi.gamecenter.channel.apkcomment;

import java.nio.ByteBuffer;

/**
 * A block of an APK read into memory and where it starts in the file: the buffer
 * first, its file offset second.
 */
public final class CentralDirectoryEnd {
    private final ByteBuffer first;
    private final Long second;

    private CentralDirectoryEnd(ByteBuffer first, Long second) {
        this.first = first;
        this.second = second;
    }

    public static CentralDirectoryEnd of(ByteBuffer buffer, long offset) {
        return new CentralDirectoryEnd(buffer, offset);
    }

    public ByteBuffer getFirst() {
        return first;
    }

    public Long getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
