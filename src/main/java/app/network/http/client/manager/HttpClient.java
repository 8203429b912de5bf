/*
 * Thin front over the HttpClientManager singleton: GET calls go through getWithParams, while the
 * JSON and plain-text helpers wrap their string in an OkHttp RequestBody with a fixed media type
 * and pass it to execute, which logs the URL and body and then calls postSync. requestAsync runs
 * postJson as a TaskExecutor task and hands the result to a callback on the main thread. The
 * constructor calls init so the manager instance exists before the first request.
 */
package app.network.http.client.manager;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ad.core.manager.MainThread;
import app.network.http.client.task.TaskExecutor;

public class HttpClient {
    public interface Callback2 {
        void onResult(EventMessage response);
    }

    public final void init() {
        HttpClientManager.getInstance();
    }

    public HttpClient() {
        new AdGroup();
        init();
    }

    public EventMessage get(String url) {
        return getWithParams(url, null);
    }

    /**
     * Any exception from the manager is swallowed and replaced by a fresh EventMessage (code 500,
     * empty url and message).
     */
    public EventMessage getWithParams(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            return new EventMessage();
        }
    }

    public EventMessage postJson(String url, String jsonData) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 111)), jsonData);
        return execute(url, body);
    }

    public EventMessage postText(String url, String plainText) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 31)), plainText);
        return execute(url, body);
    }

    public final EventMessage execute(String url, RequestBody body) {
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 71) + url
                + Base64DecryptUtils.decrypt(new byte[]{}, 35) + body.toString();
        // Unlike getWithParams, exceptions from postSync are not caught here and reach the caller.
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 198), logMessage);
        return HttpClientManager.getInstance().postSync(url, body);
    }

    // Posts on a background task and delivers the result on the main thread.
    public void requestAsync(String url, String json, final Callback2 callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final EventMessage response = HttpClient.this.postJson(url, json);
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the request still runs and its result is
                        // dropped.
                        if (callback != null)
                            callback.onResult(response);
                    }
                });
            }
        });
    }
}
