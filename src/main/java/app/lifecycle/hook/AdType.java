package app.lifecycle.hook;

/** The kind of screen of ContextProvider's events that the splash-ad service listens for: the launch screen. */
public enum AdType {
    screenMode
}
