package reader.chunk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.getkeepsafe.relinker.elf.Elf;

/** An ELF32 section header read as far as its {@code sh_info} word. */
@SuppressWarnings("ClassCanBeRecord")
public class Section32Header extends Elf.SectionHeader {
    
    /**
     * @param index index of the entry
     */
    public Section32Header(
            final ElfReader parser,
            final Elf.Header header,
            final int index
    ) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        // Byte order follows the header so the int decodes as it was stored.
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Reads the int 28 bytes into entry index; e.g. shoff 100, shentsize 40, index 2 reads at
        // 208.
        info = parser.readInt(buffer, header.shoff + index * header.shentsize + 28L);
    }
}
