package com.xiaomi.gamecenter.channel.apkcomment;

import java.nio.ByteBuffer;

/**
 * A block of an APK read into memory and where it starts in the file: the buffer
 * and its file offset.
 */
public final class ApkBlock {
    private final ByteBuffer buffer;
    private final Long offset;

    private ApkBlock(ByteBuffer buffer, Long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static ApkBlock of(ByteBuffer buffer, long offset) {
        return new ApkBlock(buffer, offset);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Long getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "(" + buffer + ", " + offset + ")";
    }
}
