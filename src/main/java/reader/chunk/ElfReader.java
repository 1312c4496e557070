package reader.chunk;

import com.getkeepsafe.relinker.elf.ElfParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ReLinker's ELF parser, with its word reader open to the section reader of this package.
 */
public class ElfReader extends ElfParser {

    public ElfReader(File file) throws FileNotFoundException {
        super(file);
    }

    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        return readWord(buffer, offset);
    }
}
