/*
 * Downloads images over HTTP with OkHttp, shrinks large ones, stores the bytes in an app-private
 * directory and hands the result to listeners on the main thread. loadFromNetwork first checks
 * pathCache, which maps a requested URL to a saved file, and a hit is read back through loadImage.
 * A miss either joins the listener set of a download already in flight for that URL or registers a
 * new set and enqueues a request. The response callback decodes bounds, picks a sample size and
 * saves through compressBitmap or saveToDisk. It then ends in deliverBitmap or notifyListeners,
 * and each of those removes the URL's entry from listeners.
 */
package app.ads.core.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.bundle.security.storage.asset.HashUtils;
import app.bundle.security.storage.asset.Logger;
import app.root.core.common.singleton.SingletonBase;
import app.bundle.security.storage.asset.TaskExecutor;

/**
 * The single shared instance comes from getInstance, so pathCache and listeners are shared by
 * every caller, including OkHttp callback threads and the main thread.
 */
public class AdImageCache extends SingletonBase {
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a request URL to an absolute file path, capped at 500 entries. An evicted entry only
     * drops the mapping; the file stays on disk until prepareDir wipes the directory.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * Holds the listeners waiting on each URL. A key's presence marks a download in flight, so a
     * second request for the same URL joins the set instead of starting another call.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageListener>> listeners = new ConcurrentHashMap<>();

    @Deprecated
    public AdImageCache() {
        new LruCache<>(500);
    }

    /**
     * Chooses a unit by binary thresholds (1024, 1024², 1024³), divides, formats with the
     * DecimalFormat and appends that unit's suffix. For example, 3,145,728 bytes is below
     * 1073741824 and becomes 3145728 / 1048576.0 = 3 in the third branch. Zero returns a fixed
     * string, and negative values fall into the first branch.
     */
    public static String formatSize(long length) {
        String str;
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.identifier(new byte[]{}, 52));
        String identifier = StringDecryptor.identifier(new byte[]{}, 50);
        if (length == 0) {
            return identifier;
        }
        if (length < 1024) {
            StringBuilder sb = new StringBuilder();
            sb.append(decimalFormat.format((double) length));
            sb.append(StringDecoder2.decode(new byte[]{}, 108));
            str = sb.toString();
        } else if (length < 1048576) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(decimalFormat.format(length / 1024.0d));
            sb2.append(StringDecoder2.decode(new byte[]{}, 194));
            str = sb2.toString();
        } else if (length < 1073741824L) {
            return decimalFormat.format(length / 1048576.0d) + StringDecryptor.identifier(new byte[]{}, 38);
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(decimalFormat.format(length / 1.073741824E9d));
            sb3.append(StringDecoder2.decode(new byte[]{}, 50));
            str = sb3.toString();
        }
        return str;
    }

    /**
     * Static forwarders like this one give the anonymous Runnable and Callback classes a way to
     * reach instance fields and methods.
     */
    public static LruCache getPathCache(AdImageCache cache) {
        return cache.pathCache;
    }

    public static void deliverBitmap(AdImageCache cache, String str, Bitmap bitmap) {
        cache.deliverBitmap(str, bitmap);
    }

    public static AdImageCache getInstance() {
        return (AdImageCache) SingletonBase.getInstance(AdImageCache.class);
    }

    /**
     * Turns computeRatio's ratio into BitmapFactory's inSampleSize: 3 becomes 4, 8 stays 8, 9
     * becomes ((9 + 7) / 8) * 8 = 16 and 17 becomes 24, while 0 or 1 give 1, which means no
     * downsampling.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int i, int i2) {
        int ratio = computeRatio(options, i, i2);
        // Small ratios are rounded up to a power of two, larger ones to a multiple of 8
        if (ratio <= 8) {
            int i3 = 1;
            while (i3 < ratio) {
                i3 <<= 1;
            }
            return i3;
        }
        return ((ratio + 7) / 8) * 8;
    }

    /**
     * Decodes the whole byte array at full size. The SoftReference is dereferenced at once, so the
     * caller gets an ordinary strong reference, or null when BitmapFactory cannot decode the
     * bytes.
     */
    public static Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(byteArrayInputStream, null, options)).get();
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Passing -1 disables either limit. With only maxPixels set, it returns
     * ceil(sqrt(w*h/maxPixels)): a 2000×1500 image with 262144 gives ceil(sqrt(11.44)) = 4. With
     * minSide set, it returns the larger of that value and min(floor(w/minSide),
     * floor(h/minSide)). With both set to -1 it returns 1. It reads outWidth and outHeight, so
     * options must come from a bounds decode.
     */
    public static int computeRatio(BitmapFactory.Options options, int minSide, int maxPixels) {
        int pixelRatio;
        // The default of 128 matters only when minSide is -1, and every branch then returns
        // pixelRatio or 1, so this value never becomes the result.
        int i = 128;
        double d = options.outWidth;
        double d2 = options.outHeight;
        if (maxPixels == -1) {
            pixelRatio = 1;
        } else {
            pixelRatio = (int) Math.ceil(Math.sqrt((d * d2) / maxPixels));
        }
        if (minSide != -1) {
            i = (int) Math.min(Math.floor(d / minSide), Math.floor(d2 / minSide));
        }
        if (i < pixelRatio) {
            return pixelRatio;
        }
        if (maxPixels == -1 && minSide == -1) {
            return 1;
        }
        if (minSide == -1) {
            return pixelRatio;
        }
        return i;
    }

    public static ConcurrentHashMap getListeners(AdImageCache cache) {
        return cache.listeners;
    }

    public static void saveToDisk(AdImageCache cache, Context context, String str, byte[] data) {
        cache.saveToDisk(context, str, data);
    }

    public static Bitmap compressBitmap(AdImageCache cache, Context context, int i, String str, Bitmap bitmap) {
        return cache.compressBitmap(context, i, str, bitmap);
    }

    public static void notifyListeners(AdImageCache cache, String str, String str2) {
        cache.notifyListeners(str, str2);
    }

    public static void removeListeners(AdImageCache cache, String str) {
        cache.removeListeners(str);
    }

    /**
     * Requires both the mapping and a successful decode of the file. A deleted or unreadable file
     * therefore counts as not cached, and the URL is downloaded again. The check decodes the full
     * image.
     */
    public final boolean isCached(String str) {
        return (this.pathCache.get(str) == null || BitmapFactory.decodeFile(this.pathCache.get(str)) == null) ? false : true;
    }

    /**
     * Posts only when the URL has a registered set. The Runnable re-reads the map on the main
     * thread, so listeners that joined after the post are called too. The second argument carries
     * the failure text.
     */
    public final void notifyListeners(String str, String str2) {
        if (this.listeners.containsKey(str)) {
            MainThreadPoster.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) AdImageCache.getListeners(AdImageCache.this).get(str);
                    if (copyOnWriteArraySet != null && copyOnWriteArraySet.size() > 0) {
                        Iterator it = copyOnWriteArraySet.iterator();
                        while (it.hasNext()) {
                            ((ImageListener) it.next()).onPathReady(str, str2);
                        }
                        // Clearing the set and removing the entry lets the next loadFromNetwork
                        // for this URL start a fresh download instead of joining a finished one.
                        copyOnWriteArraySet.clear();
                    }
                    AdImageCache.removeListeners(AdImageCache.this, str);
                }
            });
        }
    }

    /**
     * Compiles the pattern on each call and uses find(), so a match anywhere in the string counts.
     */
    public boolean matchesPattern(String str) {
        Pattern patternCompile = Pattern.compile(StringDecryptor.identifier(new byte[]{}, 247));
        return patternCompile.matcher(str).find();
    }

    public final void removeListeners(String str) {
        this.listeners.remove(str);
    }

    /**
     * Has three outcomes. A cached file is handed to loadImage, a URL already downloading gets the
     * listener added to its pending set, and any other URL starts a request. The keys in pathCache
     * and listeners are always the original str, while the request itself may use a re-encoded
     * URL.
     */
    public void loadFromNetwork(final Context context, final String str, final ImageListener listener) {
        String requestUrl = str;
        if (isCached(str)) {
            String message = StringDecryptor.identifier(new byte[]{}, 128) + str;
            Logger.log(StringDecryptor.identifier(new byte[]{}, 218), message);
            loadImage(str, listener);
            return;
        }
        if (this.listeners.containsKey(str)) {
            String message = StringDecoder2.decode(new byte[]{}, 18) + str;
            Logger.log(StringDecryptor.identifier(new byte[]{}, 147), message);
            CopyOnWriteArraySet<ImageListener> pending = this.listeners.get(str);
            CopyOnWriteArraySet<ImageListener> listeners;
            if (pending == null) {
                listeners = new CopyOnWriteArraySet<>();
            } else {
                listeners = pending;
            }
            listeners.add(listener);
            return;
        }
        try {
            // Only the part after the last separator is rewritten. lastIndexOf returns -1 when the
            // separator is absent, so index becomes 0 and the URL is requested unchanged. With the
            // separator at position 20, characters from 21 on are URL-encoded when they match the
            // pattern.
            int index = str.lastIndexOf(StringDecoder2.decode(new byte[]{}, 213)) + 1;
            if (index > 0) {
                String suffix = str.substring(index);
                if (matchesPattern(suffix)) {
                    suffix = URLEncoder.encode(suffix, StringDecryptor.identifier(new byte[]{}, 64));
                }
                requestUrl = str.substring(0, index) + suffix;
            }
            Logger.log(StringDecryptor.identifier(new byte[]{}, 82), StringDecryptor.identifier(new byte[]{}, 67) + str);
            Logger.log(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 54) + requestUrl);
            // The set is registered before enqueue, so a concurrent request for the same URL sees
            // the key and joins instead of downloading twice.
            CopyOnWriteArraySet<ImageListener> listeners = new CopyOnWriteArraySet<>();
            listeners.add(listener);
            this.listeners.put(str, listeners);
            Request request = new Request.Builder().get().url(requestUrl).build();
            // OkHttp runs both callbacks on its own worker threads, which is why results are
            // posted to the main handler.
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException iOException) {
                    AdImageCache.notifyListeners(AdImageCache.this, str, StringDecryptor.identifier(new byte[]{}, 196) + iOException.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Reads the whole body into memory; every later decode re-reads this
                        // array.
                        byte[] data = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream boundsStream = new ByteArrayInputStream(data);
                        BitmapFactory.decodeStream(boundsStream, null, options);
                        boundsStream.close();
                        // How many 80 KB blocks the (sampled) image exceeds the first one by
                        int sizeFactor = data.length / 81920 - 1;
                        // Targets about 262144 pixels. A 2000×1500 image gives ratio 4 and sample
                        // 4, so a 400000-byte body yields sizeFactor 400000 / 16 / 81920 - 1 = -1.
                        // A 300×300 image keeps sample 1, and its sizeFactor is length / 81920 -
                        // 1.
                        int sampleSize = AdImageCache.calculateSampleSize(options, -1, 262144);
                        options.inSampleSize = sampleSize;
                        if (sampleSize > 1) {
                            sizeFactor = data.length / (sampleSize * sampleSize) / 81920 - 1;
                        }
                        Logger.log(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 127) + AdImageCache.formatSize(data.length));
                        if (sizeFactor > 1) {
                            Logger.log(StringDecryptor.identifier(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 207) + options.inSampleSize);
                        }
                        options.inJustDecodeBounds = false;
                        // The compress path runs when the image is downsampled or, at sample 1,
                        // when the body is at least 81920 bytes (sizeFactor ≥ 0). A 300×300 image
                        // of 50000 bytes gives 0 - 1 = -1 and is saved raw, while one of 200000
                        // bytes gives 2 - 1 = 1 and is recompressed.
                        if (sampleSize >= 2 || sizeFactor >= 0) {
                            ByteArrayInputStream stream = new ByteArrayInputStream(data);
                            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                            stream.close();
                            if (bitmap != null) {
                                Logger.log(StringDecoder2.decode(new byte[]{}, 231), StringDecryptor.identifier(new byte[]{}, 53));
                                // compressBitmap writes the recompressed bytes to disk and updates
                                // pathCache. Its return value is not used, so listeners receive
                                // the bitmap decoded here.
                                AdImageCache.compressBitmap(AdImageCache.this, context, 90, str, bitmap);
                                if (bitmap != null) {
                                    AdImageCache.deliverBitmap(AdImageCache.this, str, bitmap);
                                    return;
                                }
                            }
                        } else {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 122), StringDecryptor.identifier(new byte[]{}, 93));
                            // Small images are written to disk byte for byte and then decoded from
                            // memory for delivery.
                            AdImageCache.saveToDisk(AdImageCache.this, context, str, data);
                            Logger.log(StringDecryptor.identifier(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 246)
                                    + (String) AdImageCache.getPathCache(AdImageCache.this).get(str));
                            File file = new File(String.valueOf(AdImageCache.getPathCache(AdImageCache.this).get(str)));
                            Logger.log(StringDecoder2.decode(new byte[]{}, 4), file.exists()
                                    + StringDecoder2.decode(new byte[]{}, 114)
                                    + (String) AdImageCache.getPathCache(AdImageCache.this).get(str)
                                    + StringDecryptor.identifier(new byte[]{}, 165) + file.getTotalSpace());
                            if (BitmapFactory.decodeFile((String) AdImageCache.getPathCache(AdImageCache.this).get(str)) == null) {
                                Logger.log(StringDecoder2.decode(new byte[]{}, 148), StringDecryptor.identifier(new byte[]{}, 240));
                                AdImageCache.decodeBytes(data);
                            }
                            ByteArrayInputStream stream = new ByteArrayInputStream(data);
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            if (bitmap != null) {
                                AdImageCache.deliverBitmap(AdImageCache.this, str, bitmap);
                                return;
                            }
                            // This is the fallback when BitmapFactory cannot decode the bytes.
                            // Glide loads the original str, and future.get() blocks this OkHttp
                            // thread until Glide finishes. Any error leaves glideBitmap null.
                            Future future = Glide.with(context).asBitmap().load(str).submit();
                            Bitmap glideBitmap = null;
                            try {
                                glideBitmap = (Bitmap) future.get();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (glideBitmap != null) {
                                AdImageCache.deliverBitmap(AdImageCache.this, str, glideBitmap);
                                return;
                            }
                        }
                        // Reached when neither path produced a bitmap, so waiting listeners get a
                        // failure through onPathReady and the entry is removed.
                        AdImageCache.notifyListeners(AdImageCache.this, str, StringDecoder2.decode(new byte[]{}, 44));
                    } catch (Throwable th) {
                        th.printStackTrace();
                        AdImageCache.notifyListeners(AdImageCache.this, str, StringDecoder2.decode(new byte[]{}, 161) + th.getMessage());
                    }
                }
            });
        } catch (Throwable th) {
            // Catches synchronous failures, such as Request.Builder rejecting a malformed URL, and
            // reports them to the set already registered for str.
            notifyListeners(str, StringDecoder2.decode(new byte[]{}, 210) + th.getMessage());
        }
    }

    /**
     * Writes into an app-private directory from getDir (mode 0 is MODE_PRIVATE), naming the file
     * by the SHA-1 of the URL, so a repeated URL overwrites its own file. pathCache is updated
     * only after the write succeeds. An IOException is only logged and leaves the previous mapping
     * untouched.
     */
    public final void saveToDisk(Context context, String str, byte[] data) {
        File dir = context.getDir(StringDecryptor.identifier(new byte[]{}, 107), 0);
        prepareDir(dir);
        try {
            File file = new File(dir.getAbsolutePath(), HashUtils.sha1(str));
            Logger.log(StringDecryptor.identifier(new byte[]{}, 139), StringDecryptor.identifier(new byte[]{}, 22) + file.getAbsolutePath());
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(data);
                Logger.log(StringDecryptor.identifier(new byte[]{}, 243), StringDecryptor.identifier(new byte[]{}, 196) + formatSize(file.length()));
                fileOutputStream.flush();
            }
            this.pathCache.put(str, file.getAbsolutePath());
        } catch (IOException e) {
            Logger.log(StringDecryptor.identifier(new byte[]{}, 133), StringDecryptor.identifier(new byte[]{}, 228) + e.getMessage());
        }
    }

    /**
     * Opaque bitmaps go to JPEG at a falling quality. Bitmaps with alpha go to PNG and are
     * re-decoded smaller when the result exceeds 81920 bytes. The resulting bytes are saved under
     * str. Returns the scaled bitmap on the PNG-shrink path and the input bitmap otherwise.
     */
    public final Bitmap compressBitmap(Context context, int i, String str, Bitmap bitmap) {
        Bitmap result = bitmap;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 109), StringDecryptor.identifier(new byte[]{}, 195));
                // With i = 90, the first pass compresses at 90 and i becomes 85. Passes continue
                // at 85, 80 and so on while the output is over 81920 bytes, and the last possible
                // pass is at quality 10. Because output starts empty, a starting quality other
                // than 90 never enters the loop.
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // A quality of 90 always compresses once; after that the quality drops by 5 while the output exceeds 81920 bytes
                for (; output.toByteArray().length > 81920 && i > 5 || i == 90; i -= 5) {
                    output.reset();
                    bitmap.compress(compressFormat, i, output);
                }
            } else {
                Logger.log(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 130));
                Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality argument has no effect here, and size drops only
                // through the resample below.
                bitmap.compress(compressFormat2, i, output);
                if (output.toByteArray().length > 81920) {
                    Logger.log(StringDecryptor.identifier(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 105) + formatSize(output.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                    // Resamples toward about 65536 pixels; for example, 1024×1024 gives ratio 4
                    // and sample 4, which yields 256×256. It decodes as RGB_565, which has no
                    // alpha channel.
                    options.inSampleSize = calculateSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap scaled = BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                    output.reset();
                    scaled.compress(compressFormat2, i, output);
                    result = scaled;
                }
            }
            // Saves whatever the branches left in output, which also records str's path in
            // pathCache.
            saveToDisk(context, str, output.toByteArray());
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the directory when it is missing. When the directory exists but pathCache is empty,
     * as on the first save after the cache object is created, every file in it is deleted, because
     * no mapping points to those files.
     */
    public final void prepareDir(File file) {
        File[] files;
        if (!file.exists()) {
            file.mkdirs();
            return;
        }
        if (this.pathCache.size() == 0 && (files = file.listFiles()) != null && files.length > 0) {
            for (File file2 : files) {
                file2.delete();
            }
        }
    }

    /**
     * With a known path, DiskLoadTask reads the file on TaskExecutor. Without one, the listener is
     * called at once on the caller's thread with a fixed message.
     */
    public final void loadImage(String str, ImageListener listener) {
        LruCache<String, String> cache = this.pathCache;
        if (cache != null && cache.get(str) != null) {
            TaskExecutor.getInstance().execute(new DiskLoadTask(this, str, listener));
            return;
        }
        listener.onPathReady(str, StringDecoder2.decode(new byte[]{}, 113));
    }

    /**
     * Each listener gets its own mutable RGB_565 copy, because the source bitmap is recycled once
     * all listeners have run. A null or failed copy is reported through onPathReady instead.
     * Listeners must not expect the original bitmap to stay valid.
     */
    public final void deliverBitmap(String str, Bitmap bitmap) {
        if (this.listeners.containsKey(str)) {
            MainThreadPoster.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) AdImageCache.getListeners(AdImageCache.this).get(str);
                    if (copyOnWriteArraySet != null && copyOnWriteArraySet.size() > 0) {
                        Iterator it = copyOnWriteArraySet.iterator();
                        while (it.hasNext()) {
                            ImageListener listener = (ImageListener) it.next();
                            try {
                                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (bitmapCopy != null) {
                                    listener.onBitmapReady(str, bitmapCopy);
                                } else {
                                    listener.onPathReady(str, StringDecryptor.identifier(new byte[]{}, 77));
                                }
                            } catch (Exception e) {
                                listener.onPathReady(str, StringDecryptor.identifier(new byte[]{}, 178));
                            }
                        }
                        copyOnWriteArraySet.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    AdImageCache.removeListeners(AdImageCache.this, str);
                }
            });
        }
    }

    /**
     * onBitmapReady receives a bitmap copy that the listener owns. onPathReady is the other
     * outcome, and in this class its second argument is a fixed or failure message.
     */
    public interface ImageListener {
        void onBitmapReady(String str, Bitmap bitmap);

        void onPathReady(String str, String str2);
    }
}
