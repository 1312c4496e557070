package com.xiaomi.gamecenter.channel.st.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Views on parts of a little-endian buffer, sharing its content.
 */
public final class ByteBufferSlicer {

    private ByteBufferSlicer() {
    }

    /** The bytes from {@code start} to {@code end} (exclusive); the source's position is kept. */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("slice " + start + ".." + end + " of " + source.capacity());
        }
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).limit(end);
        ((Buffer) copy).position(start);
        ByteBuffer slice = copy.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return slice;
    }

    /** The next {@code size} bytes from the source's position, which moves past them. */
    public static ByteBuffer readSlice(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new IllegalArgumentException("size " + size + " of " + source.remaining() + " remaining");
        }
        int limit = source.limit();
        int position = source.position();
        int end = position + size;
        ((Buffer) source).limit(end);
        ByteBuffer slice = source.slice();
        slice.order(source.order());
        ((Buffer) source).position(end);
        ((Buffer) source).limit(limit);
        return slice;
    }
}
