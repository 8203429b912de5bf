package app.ads.splash;

import app.config.response.PageConfig;

/** The page-ad settings that the splash controller reads (AdPreloader loads them), and its log tag. */
public final class SplashAdLoader {
    public static final String TAG = "SplashAd";
    public static PageConfig adConfig;

    private SplashAdLoader() {
    }
}
