/*
 * Callback interface taking no arguments, run through its single onDone method.
 */
package app.callback;

public interface VoidCallback {
    void onDone();
}
