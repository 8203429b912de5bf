/*
 * Listener reporting success, or failure with an integer code and message.
 */
package app.core.data.info.version.callback.listener;

public interface AdStatusListener {
	void onSuccess();
	void onFailure(int code, String message);
}
