package app.network.http.client.ad.display;

import android.app.Activity;
import android.content.Context;

/** A lifecycle service: SDK start, and the Activity callbacks. */
public interface AdDisplayHelper {
    void initSdk();

    void initWithContext(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
