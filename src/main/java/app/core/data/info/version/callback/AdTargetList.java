/*
 * Callback interface whose single method receives an int value named max.
 */
package app.core.data.info.version.callback;

public interface AdTargetList {
    void onProgress(int max);
}
