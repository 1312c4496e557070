/*
 * Runs a local HttpServer that answers every path with the same 40x30 PNG and counts requests, so
 * a test can tell whether the cache touched the network. A base URL built from nanoTime keeps each
 * test's entries apart in the shared cache. One test checks that a network load makes no request,
 * calls no listener and leaves no pending listener, then that an image written by saveToDisk is
 * served on the main thread with no request. The other writes undecodable bytes and expects one
 * error callback and no NullPointerException printed to standard error.
 */
package app.ads.core.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad image cache as its callers use it: {@code getInstance().loadFromNetwork(context, url, listener)}.
 * Its URL separator is a hidden string (""), so every download stops while the URL is
 * prepared; images already on disk (saved by {@code saveToDisk}, as a download does) are
 * served from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdImageCacheTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    /** What a listener heard: "bitmap:<url>:<w>x<h>:<main thread>" or "error:<url>". */
    static class Recorder implements AdImageCache.ImageListener {
        final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public void onBitmapReady(String url, Bitmap bitmap) {
            heard.add("bitmap:" + url + ":" + bitmap.getWidth() + "x" + bitmap.getHeight() + ":"
                    + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onPathReady(String url, String message) {
            heard.add("error:" + url);
        }
    }

    /**
     * Encodes a blank bitmap of the given size as PNG bytes, so width and height can be checked
     * after decoding.
     */
    static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Polls for up to 5 s, running pending main-looper tasks and sleeping 20 ms, so a result
     * posted from a worker thread is delivered; on timeout it returns quietly and the next
     * assertion fails.
     */
    static void waitFor(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (recorder.heard.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Before
    public void startServer() throws Exception {
        final byte[] image = png(40, 30);
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The length is declared before the body is written, so the client reads exactly the
            // PNG bytes.
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/" + System.nanoTime();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadStopsAtTheHiddenSeparatorAndCachedImagesAreServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdImageCache cache = AdImageCache.getInstance();

        Recorder missed = new Recorder();
        cache.loadFromNetwork(app, base + "/main.png", missed);
        // Waits 300 ms of real time for background work before flushing the main looper, so a
        // download that had started would show in the request count.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, requests.get());
        assertTrue(missed.heard.isEmpty());
        // The URL is not left in the listener map either, so no pending listener remains for it.
        assertFalse(AdImageCache.getListeners(cache).containsKey(base + "/main.png"));

        String cachedUrl = base + "/cached.png";
        // Writes the bytes as a finished download would, which makes isCached true without the
        // server.
        cache.saveToDisk(app, cachedUrl, png(40, 30));
        assertTrue(cache.isCached(cachedUrl));
        Recorder hit = new Recorder();
        cache.loadFromNetwork(app, cachedUrl, hit);
        waitFor(hit);
        // 40x30 and true: the bitmap decodes at the PNG's size and arrives on the main thread,
        // with exactly one callback and still zero requests.
        assertEquals("bitmap:" + cachedUrl + ":40x30:true", hit.heard.get(0));
        assertEquals(1, hit.heard.size());
        assertEquals(0, requests.get());
    }

    @Test
    public void undecodableCacheFileIsAnsweredWithAnErrorWithoutTouchingTheBitmap() throws Exception {
        // Makes Robolectric's bitmap factory reject invalid data, so the four junk bytes fail to
        // decode instead of giving a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Application app = RuntimeEnvironment.getApplication();
        AdImageCache cache = AdImageCache.getInstance();
        String url = base + "/broken.png";
        cache.saveToDisk(app, url, new byte[]{1, 2, 3, 4});
        // A path is recorded for the URL even though isCached answers false, so isCached depends
        // on more than the path entry.
        assertNotNull(AdImageCache.getPathCache(cache).get(url));
        assertFalse(cache.isCached(url));

        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Recorder recorder = new Recorder();
        // Standard error is captured and restored in finally, so later tests print normally even
        // if loading or waiting throws.
        System.setErr(new PrintStream(printed, true));
        try {
            cache.loadImage(url, recorder);
            waitFor(recorder);
        } finally {
            System.setErr(err);
        }
        assertEquals("error:" + url, recorder.heard.get(0));
        assertEquals(1, recorder.heard.size());
        // The captured text is the assertion message, showing what was printed if the check fails.
        assertFalse(printed.toString(), printed.toString().contains("NullPointerException"));
    }
}
