package app.lifecycle.hook;

/** The stage of ContextProvider's events that the splash-ad service listens for: the launch screen is created. */
public enum AdConstants {
    screenMode;

    /** The splash-ad service's log tag. */
    public static final String TAG = "SplashAd";
}
