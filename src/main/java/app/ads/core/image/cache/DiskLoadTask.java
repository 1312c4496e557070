/*
 * Loads a cached ad image from disk off the main thread. The task looks up the file path stored in
 * the cache's path map under its key and decodes that file into a bitmap. On success, it posts a
 * PostBitmapRunnable to the main handler. On failure, it reports back through the listener's
 * onPathReady callback.
 */
package app.ads.core.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;
import app.ads.core.image.task.BackgroundTask;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.bundle.security.storage.asset.Logger;

public class DiskLoadTask extends BackgroundTask {
    /**
     * The cache whose path map supplies the file location; it is read three times during one run.
     */
    public final AdImageCache cache;
    public final String key;
    public final AdImageCache.ImageListener listener;

    public DiskLoadTask(AdImageCache cache, String str, AdImageCache.ImageListener listener) {
        this.cache = cache;
        this.key = str;
        this.listener = listener;
    }

    @Override
    public void run() {
        // If the file is absent, the else branch reports failure at once without attempting to
        // decode.
        if (new File((String) AdImageCache.getPathCache(this.cache).get(this.key)).exists()) {
            String identifier = StringDecryptor.identifier(new byte[]{}, 114);
            try {
                Logger.log(identifier, StringDecoder2.decode(new byte[]{}, 201) + (String) AdImageCache.getPathCache(this.cache).get(this.key));
                // decodeFile returns null rather than throwing when the file cannot be read as an
                // image, so null is handled as its own failure case.
                Bitmap bitmap = BitmapFactory.decodeFile((String) AdImageCache.getPathCache(this.cache).get(this.key));
                Logger.log(StringDecoder2.decode(new byte[]{}, 95), StringDecryptor.identifier(new byte[]{}, 130) + (bitmap == null));
                if (bitmap != null) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 245) + bitmap.getByteCount()
                            + StringDecryptor.identifier(new byte[]{}, 90) + AdImageCache.formatSize(bitmap.getByteCount()));
                    // Only the successful bitmap is handed over on the main thread; the
                    // onPathReady callbacks run directly on whichever thread executes this task.
                    MainThreadPoster.getMainHandler().post(new PostBitmapRunnable(this, bitmap));
                } else {
                    this.listener.onPathReady(this.key, StringDecryptor.identifier(new byte[]{}, 117));
                }
            } catch (Throwable th) {
                this.listener.onPathReady(this.key, StringDecryptor.identifier(new byte[]{}, 117));
                th.printStackTrace();
            }
        } else {
            this.listener.onPathReady(this.key, StringDecoder2.decode(new byte[]{}, 65));
        }
    }
}
