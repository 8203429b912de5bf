package app.sdk.crash;

import com.uc.crashsdk.export.ICrashClient;

/** The app's client for the crash SDK, registered with it by AnalyticsHelper.initCrashClient. */
public class AdConfig implements ICrashClient {
}
