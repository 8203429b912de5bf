/*
 * Serves one 64 by 32 PNG from a local HttpServer and loads it through AdConfig's shared instance.
 * Each load passes an Answer and polls until one of its callbacks has run, idling the main looper
 * between polls so that callbacks posted to it can run. The first test expects a network fetch,
 * then a cache hit, with a single request in total and both results on the main thread. The second
 * test expects an error naming an unreachable address, also delivered on the main thread.
 */
package app.network.http.client.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The image cache: an image from the network once, then from the cache, handed over on the main thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    /**
     * Incremented on the server's own thread and read by the test, which is why it is atomic; it
     * proves the second load did not reach the network.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;

    /** What a load hands back, and on which thread. */
    private static class Answer implements AdConfig.AdPlacement {
        Bitmap bitmap;
        String error;
        Thread thread;

        @Override
        public void onBitmap(String url, Bitmap bitmap) {
            this.bitmap = bitmap;
            thread = Thread.currentThread();
        }

        @Override
        public void onResult(String url, String result) {
            error = result;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void serveAnImage() throws Exception {
        // The unequal sides let the assertions tell width from height, and PNG at quality 100
        // keeps the pixels unchanged.
        Bitmap image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; the real port is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The declared length equals the PNG size, so the client reads exactly those bytes.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static Answer load(String url) throws InterruptedException {
        Answer answer = new Answer();
        AdConfig.getInstance().load(RuntimeEnvironment.getApplication(), url, answer);
        // Both callbacks set thread, so it doubles as the done flag; the wait is at most 100
        // rounds of 50 ms.
        for (int i = 0; i < 100 && answer.thread == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void aMissLoadsFromTheNetworkAndAHitFromTheCacheOnTheMainThread() throws Exception {
        assertFalse(AdConfig.getInstance().isCached(url));
        Answer first = load(url);
        assertEquals(64, first.bitmap.getWidth());
        assertSame(Looper.getMainLooper().getThread(), first.thread);
        assertTrue(AdConfig.getInstance().isCached(url));

        Answer second = load(url);
        assertEquals(32, second.bitmap.getHeight());
        assertSame(Looper.getMainLooper().getThread(), second.thread);
        // Two loads but one request: the second bitmap came from the cache.
        assertEquals(1, requests.get());
    }

    @Test
    public void anUnreachableAddressGivesItsErrorOnTheMainThread() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the load fails.
        Answer answer = load("http://127.0.0.1:1/ad.png");
        assertNull(answer.bitmap);
        assertTrue(answer.error, answer.error.contains("127.0.0.1:1"));
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
    }
}
