/*
 * Opens WebPageActivity the way the app's links do: ActivityRouter navigates from a plain
 * Activity, and the page is built from the intent it started. One test calls the page's JavaScript
 * bridge from a separate thread. It checks that ResponseDispatcher's listener gets true on the
 * main thread, that a page left before any verdict gives false, and that an intent without a URL
 * finishes the page. The other checks that the WebViewClient keeps links to the local test address
 * in the WebView and sends another host out as an ACTION_VIEW intent.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ads.config.ActivityRouter;
import app.ads.hook.ResponseDispatcher;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    /** Opens the page as the app's links do, through the router. */
    private static ActivityController<WebPageActivity> open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getInstance().navigate(from, url);
        // The page is built from the router's own started intent, so it gets the same URL extra a
        // real link would pass.
        return Robolectric.buildActivity(WebPageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void pageVerdictReachesTheOpenerAndLeavingFirstGivesFalse() throws Exception {
        List<String> verdicts = new ArrayList<>();
        // Records the verdict together with the thread it arrived on, so delivery off the main
        // looper would show in the assertion.
        ResponseDispatcher.getInstance().setListener(success ->
                verdicts.add(success + " on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other")));
        ActivityController<WebPageActivity> page = open("http://127.0.0.1:1/verify.html");
        // The router passes the URL through unchanged to the WebView.
        assertEquals("http://127.0.0.1:1/verify.html", shadowOf(page.get().webView).getLastLoadedUrl());
        // the page's script calls the bridge on the browser's own thread
        WebPageActivity.JsBridge bridge = (WebPageActivity.JsBridge)
                shadowOf(page.get().webView).getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 94));
        Thread js = new Thread(() -> bridge.showDescription(HexDecryptUtils.decrypt(new byte[]{}, 150)));
        js.start();
        // join waits until the bridge call has returned, so anything it posted is already queued
        // when the main looper is idled.
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing this page after its verdict adds nothing: only one true is recorded for it.
        page.pause();
        // A second page, paused before its script has answered, reports false.
        open("http://127.0.0.1:1/verify.html").pause();
        assertEquals(List.of("true on main", "false on main"), verdicts);

        ActivityController<WebPageActivity> noUrl = Robolectric.buildActivity(WebPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)).setup();
        // Without a URL in its intent, the page finishes itself during setup.
        assertTrue(noUrl.get().isFinishing());
        // Cleared so that this listener does not receive verdicts in later tests.
        ResponseDispatcher.getInstance().setListener(null);
    }

    @Test
    public void otherSitesGoToTheBrowserAwayFromTheBridge() {
        WebPageActivity page = open("http://127.0.0.1:1/verify.html").get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The local address loads in the WebView itself.
        client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1:1/next.html");
        assertEquals("http://127.0.0.1:1/next.html", shadowOf(page.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page.webView, "http://example.org/");
        // example.org is not loaded in the WebView, so the last loaded URL is still next.html; it
        // leaves as an ACTION_VIEW intent with the URL as its data.
        assertEquals("http://127.0.0.1:1/next.html", shadowOf(page.webView).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/", browser.getDataString());
    }
}
