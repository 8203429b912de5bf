/*
 * Callback interface that hands a single error message string to its implementer.
 */
package app.callback;

public interface ErrorCallback {
    void onError(String message);
}
