/*
 * Shows a web page in a WebView and turns one JavaScript callback into a success or failure result
 * sent through ResponseDispatcher. onCreate reads the target URL from the launching Intent.
 * configureWebView then loads that URL, or shows a toast and closes the activity when it is
 * missing. The page reports back through JsBridge.showDescription, which sets loginCompleted and
 * dispatches true only for one expected value. onPause reads the same flag, so leaving the screen
 * before a success reports false.
 */
package com.selnobex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import app.ads.hook.ResponseDispatcher;
import com.xiaomi.onetrack.util.Logger2;

public class WebPageActivity extends AppCompatActivity {

    public WebView webView;
    public String url;

    /**
     * Built once when the activity is created and used only as the log tag in JsBridge.
     */
    public String title = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    public boolean loginCompleted = false; // 标志变量，记录是否已收到成功的回调

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById searches it.
        setContentView(R.layout.ua1);

        // Order matters: configureWebView dereferences webView and loads url, so both must be set
        // first.
        bindViews();
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 212));

        //初始化 WebView
        configureWebView();

        // Clears the flag explicitly; a success can only arrive later through the bridge.
        loginCompleted = false; // 初始状态为false
    }

    @Override
    public void onPause() {
        super.onPause();
        // 如果loginCompleted为false，则触发 dispatchResponse(false)。
        if (!loginCompleted) {
            // Runs on every pause while no success has been recorded, so pausing twice before a
            // success dispatches false twice.
            ResponseDispatcher.getInstance().dispatchResponse(false);
        }
    }

    public final void bindViews() {
        webView = findViewById(R.id.il3);
    }

    /**
     * Enables JavaScript and registers JsBridge under a fixed name so the loaded page can call
     * showDescription; DOM storage and wide-viewport overview mode are also turned on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        //通过WebSettings对象配置WebView的设置
        WebSettings settings = webView.getSettings();

        // 允许 WebView 访问 content URL
        settings.setAllowContentAccess(true);
        // 设置 WebView 是否允许从文件系统访问文件
        settings.setAllowFileAccess(true);
        // 设置 WebView 是否允许从特定的文件 URL 访问其他文件
        settings.setAllowFileAccessFromFileURLs(false);
        // 设置 WebView 的布局算法为 SINGLE_COLUMN
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置 WebView 是否允许 JavaScript 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置 WebView 的缩放控制按钮是否可见
        settings.setDisplayZoomControls(false);

        // 启用 JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 注册 JavaScript 接口
        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 94));
        // 设置WebView启用本地数据存储(Local Storage)
        webView.getSettings().setDomStorageEnabled(true);
        // 请求焦点
        webView.requestFocus();

        // 使用宽视口，并以概览模式加载页面
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 允许混合内容
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources; the constant exists only from API 21,
            // hence the check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled was added in API 26, so older devices skip it.
            settings.setSafeBrowsingEnabled(true);
        }

        // A null url means the Intent carried no such extra; the toast text is then chosen by
        // comparing the device language with a fixed code, ignoring case.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            boolean isLanguageMatched = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            String errorMessage = isLanguageMatched ? HexDecryptUtils.decrypt(new byte[]{}, 167) : HexDecryptUtils.decrypt(new byte[]{}, 151);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            // finish only schedules closing; the rest of this method still runs and installs the
            // WebViewClient below.
            finish();
        }


        // 通过设置WebViewClient，你可以自定义处理加载过程中的行为，
        // 例如拦截URL跳转、处理错误、处理外部链接等。
        webView.setWebViewClient(new WebViewClient() {
            @Override //页面加载完成时调用。
            public void onPageFinished(WebView view, String url) {
                String sc = HexDecryptUtils.decrypt(new byte[]{}, 179);
                // After every finished page load the view is asked to load a second fixed string,
                // so this runs once per completed navigation, including those started in
                // shouldOverrideUrlLoading.
                view.loadUrl(sc);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the opened site's pages load here, beside the JavaScript bridge; other sites go to the browser
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getUrl(WebPageActivity.this)).getHost())) {
                    view.loadUrl(url);
                } else if (URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Always returns true, so the WebView never navigates on its own; every allowed
                // load is the explicit loadUrl above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

    // JavaScript 接口类，用于处理 Java 与 JavaScript 之间的通信
    public final class JsBridge {

        // JavaScript 调用此方法回传结果
        @JavascriptInterface
        public void showDescription(String description) {


            //获取回调的数据。
            Logger2.log(title, Base64DecryptUtils.decrypt(new byte[]{}, 26) + getUrl(WebPageActivity.this) + HexDecryptUtils.decrypt(new byte[]{}, 235) + description);

            // 根据描述的内容调用相应的方法处理
            if (description.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                // 描述内容与解密得到的字符串相同：
                // 将 loginCompleted 设置为 true，dispatchResponse(true)
                setLoginCompleted(WebPageActivity.this, true);
                // The flag is set before dispatching, so a pause that follows does not also report
                // false.
                ResponseDispatcher.getInstance().dispatchResponse(true);
            } else {
                // 否则将 loginCompleted 设置为 false，dispatchResponse(false)
                setLoginCompleted(WebPageActivity.this, false);
                // Any other description, including an empty one, counts as failure and is
                // dispatched at once.
                ResponseDispatcher.getInstance().dispatchResponse(false);
            }

        }
    }

    // 获取当前的 URL
    public static String getUrl(WebPageActivity activity) {
        return activity.url;
    }

    // 设置 loginCompleted 并返回设置的值
    public static boolean setLoginCompleted(WebPageActivity activity, boolean completed) {
        // Assignment expression: returns the value just stored.
        return activity.loginCompleted = completed;
    }

    // 获取标题
    public static String getTitle(WebPageActivity activity) {
        return activity.title;
    }

}
