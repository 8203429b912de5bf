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
        LifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        LifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreated(Application ctx) {
        LifecycleManager.getInstance().applicationOnCreate(ctx);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LifecycleManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void ensureInitialized() {
        // 确保LifecycleManager被初始化
        LifecycleManager.getInstance();
    }

    @Override
    public void initWithContext(Context context) {
        LifecycleManager.getInstance().init(context);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        LifecycleManager.getInstance().applicationAttachBaseContext(app, base);
    }
}
