/*
 * Callback interface receiving an integer code, message, extra text and a parameter map.
 */
package app.callback;

import java.util.HashMap;

public interface EventCallback {
    void onEvent(int code, String message, String extra, HashMap<String, Object> params);
}
