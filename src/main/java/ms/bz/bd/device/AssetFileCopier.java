package ms.bz.bd.device;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.codec.ObfuscatedStrings;

@SuppressWarnings("unused")
public class AssetFileCopier {
    public static final String assetName = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});

    // Copies the asset file to application private area as a new file.
    public static int copyAssetFile(Context context) {
        // Failure code: 255 by default, and 2 once an existing file has been seen.
        int resultCode = 255;

        // Stays 3 if the asset turns out to be empty.
        int copyResult = 3;

        ByteArrayOutputStream baos = null;
        InputStream input = null;

        try {
            StringBuilder outputFilePath = new StringBuilder();
            outputFilePath.append(context.getFilesDir().getAbsolutePath());

            String slash = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
            outputFilePath.append(slash);

            outputFilePath.append(assetName);

            String path = outputFilePath.toString();
            File file = new File(path);

            if (file.exists()) {
                resultCode = 2;

                // delete existing file
                file.delete();
            }

            AssetManager assetManager = context.getResources().getAssets();
            input = assetManager.open(assetName);

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;

            // Reads 4096-byte chunks until read returns -1, so the whole asset ends up buffered;
            // e.g. a 10,000-byte asset takes reads of 4096, 4096 and 1808 bytes.
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            try (FileOutputStream fos = new FileOutputStream(path)) {
                fos.write(baos.toByteArray());
            }

            // An empty asset leaves copyResult at 3 even though an empty file was written.
            if (baos.size() > 0) {
                copyResult = new File(path).exists() ? 0 : resultCode;
            }
        } catch (Throwable th) {
            // If this string lookup itself throws, both streams are closed and that second error
            // propagates instead of a code being returned.
            try {
                String tag = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
            } catch (Throwable th2) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable th4) {
                        // ignored
                    }
                }

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Throwable th5) {
                        // ignored
                    }
                }

                throw th2;
            }

            copyResult = resultCode;
        }

        // Closing happens here on both the normal and the caught-error paths, and close failures
        // are ignored.
        if (input != null) {
            try {
                input.close();
            } catch (Throwable th7) {
                // ignored
            }
        }

        if (baos != null) {
            try {
                baos.close();
            } catch (Throwable th8) {
                // ignored
            }
        }

        return copyResult;
    }
}
