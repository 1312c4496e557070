/*
 * Builds minimal ELF32 files in little-endian and big-endian order and reads their section headers
 * with ElfReader and Section32Header. The test checks that sh_info is read in the file's own byte
 * order and matches what Elf.Header.getSectionHeader returns for the same index.
 */
package reader.chunk;

import static org.junit.Assert.assertEquals;

import com.getkeepsafe.relinker.elf.Elf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class ElfSectionReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // An ELF32 file with a header and three 40-byte section headers whose sh_info is 0x11, 0x22, 0x33.
    private File elf32(ByteOrder order) throws Exception {
        // A 52-byte ELF32 header followed by three 40-byte section headers.
        ByteBuffer buf = ByteBuffer.allocate(52 + 3 * 40).order(order);
        // Byte 4 = 1 marks ELF32, byte 5 (EI_DATA) is 1 for little-endian or 2 for big-endian, and
        // byte 6 is version 1.
        buf.put(new byte[]{0x7f, 'E', 'L', 'F', 1, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1), 1});
        // e_shoff at offset 32 puts the section headers right after the 52-byte header;
        // e_shentsize at 46 and e_shnum at 48 follow.
        buf.putInt(32, 52);
        buf.putShort(46, (short) 40);
        buf.putShort(48, (short) 3);
        for (int i = 0; i < 3; i++) {
            // sh_info sits 28 bytes into each section header; index 1 gets 0x11 * 2 = 0x22.
            buf.putInt(52 + i * 40 + 28, 0x11 * (i + 1));
        }
        File file = folder.newFile();
        Files.write(file.toPath(), buf.array());
        return file;
    }

    @Test
    public void readsSectionInfoInTheFilesByteOrder() throws Exception {
        for (ByteOrder order : new ByteOrder[]{ByteOrder.LITTLE_ENDIAN, ByteOrder.BIG_ENDIAN}) {
            try (ElfReader parser = new ElfReader(elf32(order))) {
                Elf.Header header = parser.parseHeader();
                assertEquals(0x22, new Section32Header(parser, header, 1).info);
                assertEquals(header.getSectionHeader(2).info, new Section32Header(parser, header, 2).info);
            }
        }
    }
}
