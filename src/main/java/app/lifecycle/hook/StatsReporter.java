package app.lifecycle.hook;

/** The app's usage statistics reporter. */
public final class StatsReporter {
    private StatsReporter() {
    }
}
