/*
 * Base class for the analytics tests. Before each test it clears the singletons and static lists
 * the program keeps, fetches the Application that Robolectric creates lazily, and blanks the
 * upload URLs. Tests can start a local HTTP endpoint with serve, read log messages by tag, build
 * maps from pairs, add a plug-in to a host's private list by reflection, and list the record
 * store's rows by kind. Any server started by serve is stopped after each test.
 */
package app.core.util;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.config.remote.ReportSender;
import app.core.support.base.manager.AppInitializer;
import app.json.payload.ActivationManager;
import app.json.payload.EventBuilder;
import app.network.http.client.singleton.Singleton;
import app.storage.db.RecordCache;
import app.string.codec.tables.DeviceInfoProvider;

/**
 * Starts the program afresh for each test: the analytics singletons outlive an Application under Robolectric, so
 * they are dropped before the Application of the test is created. Uploads go nowhere unless a test serves them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AnalyticsTestBase {
    protected Application application;
    /**
     * Request bodies the served endpoint has received, in arrival order. A blocking queue lets a
     * test wait for uploads made on other threads.
     */
    protected final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * The status the endpoint answers with. It is volatile so a change made by the test is seen on
     * the server's thread.
     */
    protected volatile int answer = 200;
    private HttpServer server;

    @Before
    public void startTheProgram() {
        // The clearing must come before getApplication. With lazy loading the Application is
        // created on that call, and its startup then builds fresh instances.
        Singleton.Registry.instances.clear();
        app.json.payload.EventTracker.instance = null;
        app.net.http.stats.config.AdConfig.instance = null;
        ActivationManager.instance = null;
        EventBuilder.instance = null;
        RecordCache.instance = null;
        DeviceInfoProvider.instance = null;
        EventTracker.instance = null;
        PayProviderHolder.instance = null;
        AppInitializer.instance = null;
        MobclickAgent.events.clear();
        UMGameAgent.payments.clear();
        application = RuntimeEnvironment.getApplication();
        // These assignments follow getApplication, so they replace whatever URLs the startup
        // configured.
        RecordCache.getInstance().uploadUrl = null;
        ReportSender.getDefault().url = null;
    }

    @After
    public void stopServing() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves on this machine: each request's body is received; the answer is the status in `answer`. */
    protected String serve() throws Exception {
        // Port 0 asks the system for a free port; the port actually bound is read back for the
        // returned URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int status = answer;
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A content length of 2 matches the two bytes of the "ok" body written below.
            exchange.sendResponseHeaders(status, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Hands a plug-in to a host, as the host's (hidden) asset list would have it load one. */
    @SuppressWarnings("unchecked")
    protected static void load(Object host, String field, Object plugin) throws Exception {
        Field plugins = host.getClass().getDeclaredField(field);
        // setAccessible lets a private field be read. The cast expects the field to hold a mutable
        // List, otherwise add throws.
        plugins.setAccessible(true);
        ((List<Object>) plugins.get(host)).add(plugin);
    }

    /** The names of the store's rows of that kind (0 pending, 1 offline), oldest first. */
    protected List<String> rows(int kind) {
        List<String> names = new ArrayList<>();
        // Flags 0 opens the database read-write without the create flag, so the call fails unless
        // the program has already created the database file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath(RecordCache.DATABASE).getPath(), null, 0);
        // The kind is bound as a text argument, and ordering by id lists the rows oldest first.
        try (Cursor cursor = db.rawQuery("SELECT name FROM records WHERE kind = ? ORDER BY id",
                new String[]{String.valueOf(kind)})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            // The database handle is closed in finally even if the query throws, after the cursor
            // has been closed by try-with-resources.
            db.close();
        }
        return names;
    }
}
