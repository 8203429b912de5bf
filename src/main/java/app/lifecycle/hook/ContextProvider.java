package app.lifecycle.hook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The app-wide context and Activity tracker. The Application hands itself in at its start and registers this
 * class for the Activity lifecycle callbacks.
 */
public final class ContextProvider implements Application.ActivityLifecycleCallbacks {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public static ContextProvider getProvider() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The Activity created or resumed last that is still alive. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    /** The resumed Activity, or null when none is in the foreground. */
    public Activity getForegroundActivity() {
        return foregroundActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        foregroundActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (foregroundActivity.get() == activity) {
            foregroundActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    /** Opens the user agreement page. */
    public void openUserAgreement() {
    }

    /** Opens the privacy policy page. */
    public void openPrivacyPolicy() {
    }
}
