package app.core.data.info.version.callback.listener;

/** A record that the RecordRegistry can keep (TextRecord). */
public interface AdConfig {
}
