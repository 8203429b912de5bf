package app.ads.core.lifecycle.hook;

/** The kind of screen of a lifecycle event (ContextProvider's events in LifecycleHook's form). */
public enum Type {
    SPLASH
}
