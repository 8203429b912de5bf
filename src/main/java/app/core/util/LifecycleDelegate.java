/*
 * Implements LifecycleCallbacks by forwarding each application and activity callback to the
 * matching method on AnalyticsCore's shared instance, with no logic of its own. warmUp only
 * fetches that instance, so it is created before the other callbacks need it.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.http.client.core.lifecycle.LifecycleCallbacks;

@ServiceImpl
public class LifecycleDelegate implements LifecycleCallbacks {

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsCore.getInstance().applicationOnCreate(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {
        AnalyticsCore.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void init(Context context) {
        // The Context argument is not passed on.
        AnalyticsCore.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsCore.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsCore.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsCore.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsCore.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void warmUp() {
        AnalyticsCore.getInstance();
    }
}
