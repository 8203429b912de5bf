package app.ads.config;

/** The app's config and router singleton. */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The real-name and minors' spending checks are on (the consent issue gives this its source). */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
