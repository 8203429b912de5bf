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
        ActivationManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {
        ActivationManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void init2(Context context) {
        ActivationManager.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ActivationManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        ActivationManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ActivationManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ActivationManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void warmUp() {
        ActivationManager.getInstance();
    }
}
