/*
 * Callback delivering a response string together with an integer result code.
 */
package app.core.data.info.version.callback;

public interface ResultListener {
	void onResult(String response, int resultCode);
}
