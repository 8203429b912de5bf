package app.sdk.core.client.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Query parameters of the activation and real-name requests. */
public final class ActivationManager {
    private ActivationManager() {
    }

    /** The parameters (a JSON text) encoded for a URL's query. */
    public static String encodeParams(String params) {
        try {
            return URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
