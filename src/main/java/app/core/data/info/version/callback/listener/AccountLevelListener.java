/*
 * Listener with one method that receives a type given as a string.
 */
package app.core.data.info.version.callback.listener;

public interface AccountLevelListener {
	void onAccountLevel(String type);
}
