/*
 * Checks that NativeReporter.reportNow posts a report body to a local server set as ReportSender's
 * default URL. It also checks that no report is sent while the PrefsStore value under hidden_h124
 * equals hidden_b110.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import ad.core.manager.PrefsStore;
import app.config.remote.ReportSender;
import app.core.util.AnalyticsTestBase;

public class NativeReporterTest extends AnalyticsTestBase {
    @Test
    public void reportsGoToTheServerUnlessTheConfigKeepsThemNative() throws Exception {
        ReportSender.getDefault().url = serve();
        NativeReporter.reportNow(1, "{\"score\":120}");
        assertEquals("{\"score\":120}", received.poll(10, TimeUnit.SECONDS));

        PrefsStore.putString("hidden_h124", "hidden_b110");
        NativeReporter.reportNow(2, "kept native");
        PrefsStore.putString("hidden_h124", "");
        NativeReporter.reportNow(3, "third");
        // Report 2 never reached the queue, so the next body polled after report 1 is report 3's.
        assertEquals("third", received.poll(10, TimeUnit.SECONDS));
    }
}
