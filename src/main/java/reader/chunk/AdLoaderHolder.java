package reader.chunk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.getkeepsafe.relinker.elf.Elf;

@SuppressWarnings("ClassCanBeRecord")
public class AdLoaderHolder extends Elf.SectionHeader {
    
    /**
     * @param i index of the entry
     */
    public AdLoaderHolder(
            final AdRequest request,
            final Elf.Header cache,
            final int i
    ) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        // Byte order follows the cache so the int decodes as it was stored.
        buffer.order(cache.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Reads the int 28 bytes into entry i; e.g. shoff 100, shentsize 40, i 2 reads at
        // 208.
        info = request.readInt(buffer, cache.shoff + i * cache.shentsize + 28L);
    }
}
