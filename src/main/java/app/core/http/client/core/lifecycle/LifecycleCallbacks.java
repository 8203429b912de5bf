package app.core.http.client.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A lifecycle service: the Application's attach, creation and init, and the Activity callbacks. */
public interface LifecycleCallbacks {
    void onApplicationCreate(Application application);

    void attachApplication(Application application, Context context);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void warmUp();
}
