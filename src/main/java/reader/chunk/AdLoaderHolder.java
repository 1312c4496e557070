package reader.chunk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("ClassCanBeRecord")
public class AdLoaderHolder extends CloseListener {
    
    /**
     * @param i index of the entry
     */
    public AdLoaderHolder(
            final AdRequest request,
            final AdCacheHolder cache,
            final int i
    ) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        // Byte order follows the cache so the int decodes as it was stored.
        buffer.order(cache.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Reads the int 28 bytes into entry i; e.g. dataOffset 100, entrySize 40, i 2 reads at
        // 208.
        identifier = request.readInt(buffer, cache.dataOffset + i * cache.entrySize + 28L);
    }
}
