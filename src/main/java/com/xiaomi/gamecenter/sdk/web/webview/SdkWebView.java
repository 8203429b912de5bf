package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.common.util.view.ViewRemover;

/**
 * The client's web container: a WebView over the game's screen that keeps its own navigation history. It holds the
 * focus, so the Back key comes to its BackKeyListener: it closes the container while no page has loaded yet, then
 * goes back in that history, or in the WebView's own.
 */
public class SdkWebView extends FrameLayout {
    private static final String TAG = "SdkWebView";

    public final NavigationHistory navigationHistory = new NavigationHistory();
    private final WebView webView;
    private boolean ready;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setFocusableInTouchMode(true);
        setOnKeyListener(new BackKeyListener(this));
    }

    public static boolean isReady(SdkWebView view) {
        return view.ready;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Loads the page and adds it to the history. */
    public void navigateTo(String url) {
        navigationHistory.add(url);
        webView.loadUrl(url);
        requestFocus();
    }

    /** Takes the container off the screen. */
    public void close(String reason) {
        Logger.d(TAG, "close: " + reason);
        ViewRemover.removeView(this);
    }

    /** The pages opened in the container, the current one last. */
    public static class NavigationHistory {
        private final List<String> urls = new ArrayList<>();

        void add(String url) {
            if (urls.isEmpty() || !urls.get(urls.size() - 1).equals(url)) {
                urls.add(url);
            }
        }

        /** Leaves the current page: the page before it, or "" when there is none. */
        public String gobackHistory() {
            if (urls.size() < 2) {
                return "";
            }
            urls.remove(urls.size() - 1);
            return urls.get(urls.size() - 1);
        }
    }
}
