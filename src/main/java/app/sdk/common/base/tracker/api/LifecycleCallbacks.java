/*
 * Declares the hooks a service implements to follow the Application's startup (base context
 * attach, creation, context init and ensureInitialized) and each Activity's creation, resume,
 * pause, results and new intents; the interface itself fixes no call order.
 */
package app.sdk.common.base.tracker.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A lifecycle service: the Application's attach, creation and init, and the Activity callbacks. */
public interface LifecycleCallbacks {
    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityPaused(Activity activity);

    void onApplicationCreated(Application application);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void ensureInitialized();

    void initWithContext(Context context);

    void attachBaseContext(Application application, Context base);
}
