package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.schedule.EventStore;
import com.xiaomi.onetrack.schedule.ExpiredCleanTask;
import com.xiaomi.onetrack.schedule.LocalEventStore;
import com.xiaomi.onetrack.schedule.ReportUploader;
import com.xiaomi.onetrack.schedule.RetryHandler;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.SettingsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The analytics store's jobs, run from the program's start (the Application that Robolectric creates). */
@RunWith(RobolectricTestRunner.class)
public class OneTrackJobsTest {
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    @Before
    public void serveThisMachine() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/r") && !path.equals("/r0")) {
                exchange.getResponseHeaders().add("Location", "/r" + (Integer.parseInt(path.substring(2)) - 1));
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        return condition.call();
    }

    private static boolean registered(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (type.isInstance(r)) {
                return true;
            }
        }
        return false;
    }

    /** Job 1: the start sets the context and registers the receivers; the config fetch asks the setting's address. */
    @Test
    public void startJoinsTheStoreAndTheConfigFetchAsksTheSettingsAddress() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertTrue(registered(com.xiaomi.onetrack.schedule.ActionReceiver.class));

        RuntimeEnvironment.getApplication().getSharedPreferences("onetrack_settings", 0).edit()
                .putString("onetrack_config_url", base + "/onetrack/config").commit();
        offMain(() -> {
            com.xiaomi.onetrack.storage2.ConfigManager.forceFetch();
            return null;
        });
        assertEquals(Collections.singletonList("GET /onetrack/config"), requests);
        // the answer's charset name is hidden: nothing is applied
        assertEquals("", SettingsUtils.getConfigJson());
    }

    /** Job 2 (the store's part): a tracked event goes to the store and the upload loop is scheduled. */
    @Test
    public void aTrackedEventSchedulesTheUploadLoop() throws Exception {
        EventStore.getInstance().addEvent(new EventRecord(AppContext.getAppId(), "token", "login", "{\"num\":4010}"));
        Field field = ReportUploader.class.getDeclaredField("workerHandler");
        field.setAccessible(true);
        Handler uploads = (Handler) field.get(ReportUploader.getInstance());
        // priority 1 (no per-key config can be read) waits for its sample-rate delay
        assertTrue(waitFor(() -> uploads.hasMessages(1)));
    }

    /** The back-off: each priority waits its sample-rate delay, and a pending retry holds back new uploads. */
    @Test
    public void uploadsWaitTheirDelayAndAPendingRetryHoldsThemBack() {
        HandlerThread thread = new HandlerThread("uploads");
        thread.start();
        RetryHandler handler = new RetryHandler(thread.getLooper());
        long now = SystemClock.uptimeMillis();
        handler.scheduleMessage(1, false);
        assertEquals(15000, shadowOf(thread.getLooper()).getNextScheduledTaskTime().toMillis() - now);

        handler.sendEmptyMessageDelayed(1000, 20000);
        handler.scheduleMessage(2, true);
        assertFalse(handler.hasMessages(2));
        thread.quit();
    }

    /** The clean-up ends on the hidden table definition and leaves the upload gate open. */
    @Test
    public void aFailedCleanUpDoesNotCloseTheUploadGate() {
        OneTrackConfig.setEnabled(false);
        new ExpiredCleanTask(EventStore.getInstance()).run();
        assertFalse(OneTrackConfig.isEnabled());
    }

    /** Job 3: the key exchange, the local file and the ad-monitor ping stop where their hidden names stop them. */
    @Test
    public void keyExchangeLocalFileAndMonitorPingEndOnTheirHiddenNames() throws Exception {
        String[] ids = ConfigManager.getInstance().getIds();
        assertEquals("", ids[0] + ids[1]);
        assertThrows(LinkageError.class, () -> LocalEventStore.recordAsync("level", "3"));
        // the request method's name is hidden: no request leaves, so no redirect is followed
        assertFalse(HttpUtils.followRedirects(base + "/r2"));
        assertTrue(requests.isEmpty());
    }
}
