/*
 * Forwards every lifecycle callback it receives unchanged to the PayManager singleton, passing
 * along the activity, application, context, intent or result data. It keeps no state of its own,
 * so call order and timing are whatever the caller of these callbacks provides. The ServiceImpl
 * annotation marks it as an implementation of the LifecycleCallbacks interface.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.common.base.tracker.api.LifecycleCallbacks;

@ServiceImpl
public class LifecycleBridge implements LifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreated(Application ctx) {
        PayManager.getInstance().applicationOnCreate(ctx);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void ensureInitialized() {
        // 确保LifecycleManager被初始化
        PayManager.getInstance();
    }

    @Override
    public void initWithContext(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(app, base);
    }
}
