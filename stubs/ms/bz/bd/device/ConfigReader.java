package ms.bz.bd.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device SDK's config reader, which is not served. The SDK's
 * config on the device is the asset file that {@link AssetFileCopier} puts in
 * the files dir; this reads its text, or gives null when there is none.
 */
public final class ConfigReader {

    private final Context context;

    private ConfigReader(Context context) {
        this.context = context;
    }

    public static ConfigReader create(Context context) {
        return new ConfigReader(context);
    }

    public String read() {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), AssetFileCopier.assetName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
