package app.ads.core.lifecycle.hook;

/** The stage of a lifecycle event (ContextProvider's events in LifecycleHook's form). */
public enum Stage {
    CREATED
}
