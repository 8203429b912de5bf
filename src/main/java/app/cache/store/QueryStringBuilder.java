package app.cache.store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/** Form bodies for the servers: key=value pairs sorted by key, and their signature with a secret. */
public final class QueryStringBuilder {
    private QueryStringBuilder() {
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(e.getKey()).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    /** MD5 (hex) of the sorted query followed by the secret. */
    public static String buildSignature(Map<String, String> params, String secret) {
        return MD5.getDigest(buildQuery(params) + secret);
    }
}
