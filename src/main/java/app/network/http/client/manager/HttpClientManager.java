/*
 * Wraps one shared OkHttpClient, built with timeouts from an AdGroup and no proxy, and offers
 * blocking and enqueued GET and POST helpers. The content-taking POST helpers wrap their input in
 * a RequestBody with a media type decoded at run time. They then hand it to postSync,
 * postSyncBytes or postAsync, which build the request, run it and copy the status code, message
 * and body into an EventMessage. Blocking calls return that EventMessage, while enqueued calls
 * pass it to a HttpClient.Callback2. GET helpers first append query pairs through buildUrl, and
 * getInstance lazily creates the shared manager.
 */
package app.network.http.client.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.xiaomi.onetrack.util.Logger2;

/**
 * HttpClient管理类
 * 对外提供Callbackd
 */
public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    public static HttpClientManager instance = null;
    /**
     * Guards the first creation of instance in getInstance; it is taken only while instance is
     * still seen as null.
     */
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Supplies the connect, read and write timeouts, in seconds, used when mClient is built.
     */
    public AdGroup options;
    /**
     * Created once per manager in the constructor and reused by every call, so all requests share
     * its timeouts and connection handling.
     */
    public OkHttpClient mClient;

    /**
     * Status code put into the EventMessage when an enqueued call fails before any response
     * arrives; being public and static, a change to it affects every instance.
     */
    public static int errorCode = -1;

    /**
     * If creating options or the client throws, the exception is dropped and mClient stays null.
     */
    public HttpClientManager() {
        try {
            options = new AdGroup();
            //初始化okhttp，并设置超时时间
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(options.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(options.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(options.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {

        }
    }

    /**
     * The first check skips the lock once instance exists; the second check under the lock stops
     * two threads racing on the first call from each creating a manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public EventMessage post(String url, String content) {
        // The text is sent under a decoded media type, and the blocking result comes from
        // postSync.
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 207)), content);
        return postSync(url, body);
    }

    public void postText(String url, String content, HttpClient.Callback2 callback, String tag) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 44)), content);
        postAsync(url, body, callback, tag);
    }
    /**
     * Runs the call on the calling thread and blocks until a response or failure; on any exception
     * the message is logged and the EventMessage is returned holding only the fields set before
     * the failure.
     */
    public EventMessage postSync(String url, RequestBody body) {
        Logger2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 130) + url +
                Base64DecryptUtils.decrypt(new byte[]{}, 165) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        EventMessage result = new EventMessage();
        try {
            Response response = mClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // The whole response body is read as text and stored through setUrl; reading it
            // consumes the body, so it can be read only once.
            result.setUrl(response.body().string());
        } catch (Exception e) {
            Logger2.log(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Same flow as post but sends raw bytes under a different decoded media type, and the reply is
     * still read as text.
     */
    public EventMessage postBytes(String url,byte[] content) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 2)), content);
        return postSync(url, body);
    }

    /**
     * Unlike postBytes, the reply goes through postSyncBytes and is kept as bytes.
     */
    public EventMessage postRawBytes(String url, byte[] content) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 42)), content);
        return postSyncBytes(url, body);
    }

    public EventMessage postSyncBytes(String url, RequestBody body) {
        Logger2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 50) + url +
                HexDecryptUtils.decrypt(new byte[]{}, 66) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        EventMessage result = new EventMessage();
        try {
            Response response = mClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // Keeps the reply as a byte array via setBody rather than as text, for binary
            // responses.
            result.setBody(response.body().bytes());
        } catch (Exception e) {
            Logger2.log(TAG, e.getMessage());
        }

        return result;
    }
    /**
     * A null parameter map makes buildUrl return the URL unchanged.
     */
    public EventMessage get(String url) {
        return getWithParams(url, null);
    }

    /**
     * Blocking GET; failures only print a stack trace, so the caller gets an EventMessage missing
     * whichever fields were not reached.
     */
    public EventMessage getWithParams(String url, Map<String, String> map) {
        Request request = new Request.Builder().url(buildUrl(url, map)).get().build();
        EventMessage result = new EventMessage();
        try {
            Response response = mClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setUrl(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Enqueues the GET and returns at once; the result reaches callback on an OkHttp worker
     * thread, not on the caller's thread.
     */
    public void getAsync(String url, Map<String, String> requestParams, HttpClient.Callback2 callback, String tag) {
        try{
            Request request = new Request.Builder().url(buildUrl(url, requestParams)).tag(tag).get().build();
            // A new EventMessage per call, captured by the anonymous callback, so concurrent calls
            // never share a result object.
            final EventMessage result = new EventMessage();
            mClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.logDebug(HttpClientManager.getTag(),HexDecryptUtils.decrypt(new byte[]{}, 213) + e.toString());
                    // With no callback, a failure is only logged.
                    if (callback != null) {
                        // No HTTP status exists on this path, so errorCode (-1 unless changed)
                        // marks a transport failure.
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.logDebug(HttpClientManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 58) + response.toString());
                    // With a null callback the response is logged but its body is never read.
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reading the body text can throw IOException, which leaves through the
                        // throws clause and skips onResult.
                        result.setUrl(response.body().string());
                        callback.onResult(result);


                    }
                }
            });
        }catch (Exception ex){
            // Catches errors raised while building or enqueuing the request, such as a malformed
            // URL; the callback is then never called.
            ex.printStackTrace();
        }
    }

    /**
     * Same callback flow as getAsync but for a POST; errors while building the request are dropped
     * without any log.
     */
    public final void postAsync(String url, RequestBody body, HttpClient.Callback2 callback, String tag) {
        // The log text is built before the try, so an exception from it, such as a null body, is
        // not caught here.
        Logger2.logDebug(HttpClientManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 14) + url + HexDecryptUtils.decrypt(new byte[]{}, 103) + body.toString());
        try{
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();
            final EventMessage result = new EventMessage();
            mClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.logDebug(HttpClientManager.getTag(),HexDecryptUtils.decrypt(new byte[]{}, 228) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.logDebug(HttpClientManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 24) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setUrl(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        }catch (Exception ex){
        }
    }

    /**
     * Appends each map entry as key and value, joined by decoded strings, to url; a null map or an
     * empty one returns url unchanged.
     */
    public final String buildUrl(String url, Map<String, String> map) {
        if (map == null)
            return url;
        StringBuilder sb = new StringBuilder(url);
        // Stays true until the first entry has been written in the opening style.
        boolean q = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The opening style is used only for the first entry and only when url does not
            // already contain a decoded marker; with two entries and no marker the result is url,
            // opening separator, k1, key-value separator, v1, joining separator, k2, key-value
            // separator, v2, while a url containing the marker gets the joining separator before
            // every entry.
            if (q && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                sb.append(entry.getKey());
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                sb.append(entry.getValue());
                q = false;
                continue;
            }
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 215));
            sb.append(entry.getKey());
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            sb.append(entry.getValue());
        }
        // Keys and values are appended as given, without any encoding.
        return sb.toString();
    }
}
