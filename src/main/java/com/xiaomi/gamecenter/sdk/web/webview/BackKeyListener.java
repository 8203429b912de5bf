/*
 * Handles the Back key for an SdkWebView: it closes a view that is not ready, otherwise steps back
 * through the view's own navigation history and then through the WebView's built-in history,
 * returning true whenever it consumed the press.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // When the proxy reports isSupported, its boxed Boolean is returned and none of the key
        // handling below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Back key pressed
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            // Key-up events and other keys skip this block. A view that is not ready is closed and
            // the press is consumed.
            if (!SdkWebView.isReady(this.webView)) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                this.webView.close(HexDecryptUtils.decrypt(new byte[]{}, 236));
                return true;
            } else {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 238));
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                // An empty result means the custom history has nothing left, so the WebView's own
                // history is tried next.
                String gobackHistory = this.webView.navigationHistory.gobackHistory();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 39) + gobackHistory);
                if (TextUtils.isEmpty(gobackHistory)) {
                    if (this.webView.getWebView().canGoBack()) {
                        this.webView.getWebView().goBack();
                        return true;
                    }
                } else {
                    this.webView.navigateTo(gobackHistory);
                    return true;
                }
            }
        }
        // Reached for non-Back keys, key-up events, or when neither history can go back, leaving
        // the press to the host.
        return false;
    }
}
