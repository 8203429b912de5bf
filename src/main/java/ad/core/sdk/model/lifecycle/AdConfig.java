package ad.core.sdk.model.lifecycle;

/** The kinds of screen that ContextProvider's lifecycle events are about. */
public enum AdConfig {
    /** A screen of the app that the launch popups may show over. */
    TYPE_POPUP
}
