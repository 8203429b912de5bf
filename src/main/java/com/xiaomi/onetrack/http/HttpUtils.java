/*
 * Sends HTTP requests through HttpURLConnection: postBytes sends a byte array as the request body,
 * postForm and get both funnel into request, and followRedirects probes a URL by walking redirects
 * by hand. request relies on buildQuery to URL-encode the parameter map and, when signing is
 * requested, to append one extra pair whose value comes from buildSignature. Each network method
 * builds its own connection with the shared timeouts and releases it in a finally block, so calls
 * share no mutable state beyond the log tag.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class HttpUtils {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 160);

    private static final String FIRST_HEX_VALUE = HexDecryptUtils.decrypt(new byte[]{}, 247);
    private static final String FIRST_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private static final String SECOND_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 41);
    private static final String THIRD_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 196);
    private static final String FOURTH_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    private static final String SECOND_HEX_VALUE = HexDecryptUtils.decrypt(new byte[]{}, 215);
    /**
     * Cap on redirects in followRedirects: with 3, at most four requests are made before it gives
     * up and returns true.
     */
    private static final int MAX_REDIRECTS = 3;

    public static final String CONTENT_TYPE_HEADER = Base64DecryptUtils.decrypt(new byte[]{}, 20);
    public static final String CHARSET_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 191);
    public static final String PUBLIC_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 219);
    public static final String PUBLIC_HEX_VALUE = HexDecryptUtils.decrypt(new byte[]{}, 115);
    public static final String SECOND_PUBLIC_BASE64_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 10);
    /**
     * Timeouts in milliseconds (15 s read, 10 s connect), set on every connection this class
     * opens.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECT_TIMEOUT = 10000;

    /**
     * Only static helpers; instances are never needed.
     */
    private HttpUtils() {
    }

    /**
     * Returns the response body decoded as a String, or null when any IOException occurs; the
     * declared exception is caught inside rather than thrown to the caller.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 39) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 140) + data.length);
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Output must be enabled before getOutputStream, otherwise HttpURLConnection refuses
            // to hand out the stream.
            conn.setDoOutput(true);
            conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 186));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 101),
                    Base64DecryptUtils.decrypt(new byte[]{}, 86));
            // The second element of the ids array from ConfigManager is sent as a header value and
            // also logged below.
            String uid = ConfigManager.getInstance().getIds()[1];
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 68), uid);
            // Current epoch time in milliseconds, rendered as a decimal string.
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 105), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 82), AppContext.getVersion());
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                    HexDecryptUtils.decrypt(new byte[]{}, 228));
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 245) + uid);
            os = conn.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // getResponseCode sends the request. For codes of 400 and above, getInputStream then
            // throws, so error responses end in the catch and return null.
            int respCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] body = HexUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 131), url, respCode));
            return new String(body, HexDecryptUtils.decrypt(new byte[]{}, 21));
        } catch (IOException e2) {
            Logger2.error(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 159), url, e2.getMessage()));
        } finally {
            HexUtils.closeQuietly(is);
            HexUtils.closeQuietly(os);
            // Streams are closed before the connection is disconnected, and this runs on both the
            // success and the failure path.
            HexUtils.disconnectQuietly(conn);
        }
        return null;
    }

    public static String postForm(String url, Map<String, String> parameters) throws IOException {
        // Signing defaults to on in this overload.
        return postForm(url, parameters, true);
    }

    public static String postForm(String url, Map<String, String> parameters,
                                  boolean isNeedSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 27), url, parameters, isNeedSign);
    }

    /**
     * Returns true when the URL is empty, when any final response is neither 3xx nor 5xx (2xx and
     * 4xx alike), or when the redirect cap is reached. It returns false on a 5xx or on most
     * exceptions. Each hop uses a fresh connection; only the last one is disconnected in finally.
     */
    public static boolean followRedirects(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 92));
            return true;
        }

        HttpURLConnection conn = null;
        int redirects = 0;
        int responseCode = 0;
        String location = url;
        try {
            while (true) {
                // Trace with repeated 3xx: request 0 returns 3xx, redirects becomes 1, then 2,
                // then 3 on the following hops. On the next pass 3 >= 3, so the method returns
                // true.
                if (redirects >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 32));
                    return true;
                }
                // the previous response was a redirect: take the target from its header
                if (responseCode / 100 == 3) {
                    redirects++;
                    // If the header is absent or not an absolute URL, building the next URL
                    // throws, and the general catch returns false.
                    location = conn.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 210) + location);
                }

                conn = (HttpURLConnection) new URL(location).openConnection();
                // Automatic following is turned off so each 3xx reaches the loop and can be
                // counted.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 201));
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                responseCode = conn.getResponseCode();
                Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 78) + location
                        + HexDecryptUtils.decrypt(new byte[]{}, 125) + responseCode);
                // Any code outside the 3xx and 5xx classes ends the probe as reachable, including
                // 1xx.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // server error
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e2) {
            // A ProtocolException counts as success only when its message contains a specific
            // fixed substring; an empty or null message returns false.
            if (TextUtils.isEmpty(e2.getMessage())
                    || !e2.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                return false;
            }
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 49));
            return true;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 87) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the connection from the latest hop is held here; conn is still null if the
                // first URL could not be opened.
                HexUtils.disconnectQuietly(conn);
            } catch (Exception ignored) {
            }
        }
    }

    public static String get(String url) throws IOException {
        // With null parameters no query is built, so the URL is requested unchanged and signing
        // has no effect.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> parameters) throws IOException {
        return get(url, parameters, true);
    }

    public static String get(String url, Map<String, String> parameters,
                             boolean isNeedSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 207), url, parameters, isNeedSign);
    }

    /**
     * Builds the query once and then uses it in one of two ways. For the method that matches the
     * first constant, it is appended to the URL; for the other, it is written as the request body.
     * Any exception, including an error status surfacing from getInputStream, is logged and turns
     * into null.
     */
    private static String request(String method, String url,
                                  Map<String, String> parameters, boolean isNeedSign) {
        String target = url;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String queryString = null;
            if (parameters != null) {
                queryString = buildQuery(parameters, isNeedSign);
            }
            // An empty map still yields a non-null query (an empty string, or just the signature
            // pair), so the separator is appended even then.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 138).equals(method) && queryString != null) {
                target = url + HexDecryptUtils.decrypt(new byte[]{}, 122) + queryString;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // When method matches neither constant, or the body branch has no query, no request
            // method is set here and the connection keeps its default.
            if (HexDecryptUtils.decrypt(new byte[]{}, 45).equals(method)) {
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 52).equals(method) && queryString != null) {
                // parameters go into the request body
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 41));
                conn.setDoOutput(true);
                // The body is the same encoded query string, turned into bytes with a fixed
                // charset.
                byte[] paramBytes = queryString.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                os = conn.getOutputStream();
                os.write(paramBytes, 0, paramBytes.length);
                os.flush();
            }
            int responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] body = HexUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 204),
                    url, responseCode));
            return new String(body, HexDecryptUtils.decrypt(new byte[]{}, 4));
        } catch (Exception e2) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 95), e2);
            return null;
        } finally {
            HexUtils.closeQuietly(is);
            HexUtils.closeQuietly(os);
            HexUtils.disconnectQuietly(conn);
        }
    }


    /**
     * Builds key=value pairs joined by a separator, URL-encoding keys and values. Entries with
     * null or empty keys are skipped.
     */
    private static String buildQuery(Map<String, String> parameters, boolean isNeedSign) {
        StringBuilder queryBuilder = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> iter = iterator.next();
                if (TextUtils.isEmpty(iter.getKey())) {
                    continue;
                }
                // The separator goes in only after at least one pair exists, so the string never
                // starts with one.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 197));
                }
                queryBuilder.append(URLEncoder.encode(iter.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 248)));
                queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                // A null value is replaced by a fixed constant before encoding, so the key still
                // appears in the query.
                queryBuilder.append(URLEncoder.encode(iter.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 132) : iter.getValue(),
                        HexDecryptUtils.decrypt(new byte[]{}, 158)));
            }
            if (isNeedSign) {
                // The signature is computed over the raw, unencoded map, not over the encoded
                // string built above.
                String signature = buildSignature(parameters);
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 8));
                }
                queryBuilder.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                queryBuilder.append(URLEncoder.encode(signature, HexDecryptUtils.decrypt(new byte[]{}, 123)));
            }
        } catch (UnsupportedEncodingException e) {
            // If a charset is rejected, the pairs already built are returned and the rest are
            // dropped.
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 191));
        }
        return queryBuilder.toString();
    }

    /**
     * Sorts keys in natural String order, skips empty ones, and concatenates key and value with no
     * separators. A fixed suffix is then appended and the result hashed to hex. Example: {b="2",
     * a="1"} becomes "a1b2" plus the suffix before hashing. A null value is appended as the text
     * "null".
     */
    public static String buildSignature(Map<String, String> parameters) {
        StringBuilder builder = new StringBuilder();
        if (null != parameters) {
            // sort
            ArrayList<String> paramList = new ArrayList<>(parameters.keySet());
            Collections.sort(paramList);
            Iterator<String> it = paramList.iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.append(key).append(parameters.get(key));
            }
        }
        // The suffix is added even when parameters is null, so the hash is then taken of the
        // suffix alone.
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 234));
        return HashUtils.hashStringHex(builder.toString());
    }
}
