/*
 * Runs HttpClient and HttpClientManager against a local server that records the last request URI
 * and answers 201 with "got " plus the request method. The body comes back through
 * EventMessage.getUrl(), which lets each test tell GET from POST. The tests cover synchronous GET
 * and POST, an asynchronous POST whose callback must run on the main thread, parameter encoding in
 * an asynchronous GET, and the error codes for an address nothing listens on.
 */
package app.network.http.client.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String url;
    /**
     * Written on the server thread and read by the test thread, so an AtomicReference is used.
     */
    private final AtomicReference<String> requested = new AtomicReference<>();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.set(exchange.getRequestURI().toString());
            byte[] body = ("got " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            // 201 is used rather than 200 so that getCode shows the status is passed through and
            // not assumed.
            exchange.sendResponseHeaders(201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void syncRequestsHandBackStatusAndBody() {
        // A synchronous GET hands back both the status and the body.
        EventMessage get = new HttpClient().get(url);
        assertEquals(201, get.getCode());
        assertEquals("got GET", get.getUrl());
        assertEquals("got POST", HttpClientManager.getInstance().post(url, "x").getUrl());
    }

    @Test
    public void asyncRequestAnswersOnTheMainThread() throws Exception {
        AtomicReference<EventMessage> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The "{}" body makes this a POST, confirmed by the "got POST" reply below.
        new HttpClient().requestAsync(url, "{}", response -> {
            result.set(response);
            thread.set(Thread.currentThread());
        });
        // Polls for at most 100 rounds of 50 ms and idles the main looper each time, since the
        // callback must run there.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("got POST", result.get().getUrl());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void getSendsEachParameterOnce() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is released by the callback; await gives up after 10 s.
        HttpClientManager.getInstance().getAsync(url, new HashMap<>(Map.of("level", "3")), response -> done.countDown(), "test");
        done.await(10, TimeUnit.SECONDS);
        // The one-entry map must appear exactly once in the URI, framed by two decrypted
        // separators around "level" and "3".
        assertEquals("/" + Base64DecryptUtils.decrypt(new byte[]{}, 58) + "level" + Base64DecryptUtils.decrypt(new byte[]{}, 226) + "3",
                requested.get());
    }

    @Test
    public void unreachableAddressGivesTheErrorCode() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<EventMessage> result = new AtomicReference<>();
        HttpClientManager.getInstance().getAsync("http://127.0.0.1:1/", null, response -> {
            result.set(response);
            done.countDown();
        }, "test");
        done.await(10, TimeUnit.SECONDS);
        // The asynchronous path reports HttpClientManager.errorCode, while the synchronous
        // HttpClient.get on the same address reports 500.
        assertEquals(HttpClientManager.errorCode, result.get().getCode());
        assertEquals(500, new HttpClient().get("http://127.0.0.1:1/").getCode());
    }
}
