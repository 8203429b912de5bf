package ad.core.manager;

/** The SNTP client's settings. */
public final class SdkConfig {
    public static final String TAG = "SntpClient";

    private SdkConfig() {
    }
}
