/*
 * Empty listener interface declaring no methods and carrying no behaviour.
 */
package app.core.data.info.version.callback.listener;

public interface AdTagListener {
}
