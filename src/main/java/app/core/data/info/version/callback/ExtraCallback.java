/*
 * Empty interface that declares no methods and carries no behaviour.
 */
package app.core.data.info.version.callback;

public interface ExtraCallback {
}
