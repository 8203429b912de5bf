/*
 * Opens the client's web container over a Robolectric game activity with FloatCompatUtils.launch
 * and sends Back key presses to the window. It checks whether the container closes, the web
 * history goes back or the game activity finishes.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCompatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Back key in the client's web container, opened over the game by FloatCompatUtils.launch. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity.
     */
    private final UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();

    private SdkWebView open(String url) {
        FloatCompatUtils.launch(game, url, "page");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // After the looper runs the launch, the container is the last child of the content view.
        return (SdkWebView) content.getChildAt(content.getChildCount() - 1);
    }

    private void back() {
        // A full press: both the down and the up event go to the decor view.
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void loaded(SdkWebView web) {
        // Calls the container's WebViewClient directly with the current URL, as no real page load
        // happens under Robolectric.
        shadowOf(web.getWebView()).getWebViewClient().onPageFinished(web.getWebView(), web.getWebView().getUrl());
    }

    @Test
    public void backClosesTheContainerWhileNoPageHasLoaded() {
        SdkWebView web = open("http://127.0.0.1/a.html");
        back();
        // Before any page has finished loading, Back removes the container and the game keeps
        // running.
        assertNull(web.getParent());
        assertFalse(game.isFinishing());
    }

    @Test
    public void backGoesBackInTheHistoryThenLeavesTheKeyToTheGameThatCloses() {
        SdkWebView web = open("http://127.0.0.1/a.html");
        loaded(web);
        web.navigateTo("http://127.0.0.1/b.html");
        loaded(web);
        back();
        // With two loaded pages, the first Back returns to a.html and the game stays.
        assertEquals("http://127.0.0.1/a.html", web.getWebView().getUrl());
        assertFalse(game.isFinishing());
        back();
        // With no history left, the second Back reaches the game, which finishes.
        assertTrue(game.isFinishing());
    }
}
