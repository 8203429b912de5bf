package app.net.http.stats.common;

import java.util.UUID;

/** Defaults of the stats manager: the session id of this process when none is saved. */
public final class StatsDefaults {
    public static final String defaultSessionId = UUID.randomUUID().toString();

    private StatsDefaults() {
    }
}
