package app.lifecycle.hook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.core.sdk.model.lifecycle.AdConfig;
import app.ads.core.lifecycle.hook.LifecycleHook;
import app.ads.core.lifecycle.hook.Stage;
import app.ads.core.lifecycle.hook.Type;
import app.ads.config.ActivityRouter;
import app.ads.config.AdGroup;
import com.config.ConfigHelper;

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
            sinks.clear();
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
        if (isLauncher(activity)) {
            dispatch(Stage.CREATED, Type.SPLASH);
            dispatch(AdConstants.screenMode, AdType.screenMode);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        foregroundActivity = new WeakReference<>(activity);
        dispatch(ActivityRouter.FOREGROUND_STAGE, AdConfig.TYPE_POPUP);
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

    /** The app's preferences (where its settings flags are kept), or null before the Application is set. */
    public SharedPreferences getConfig() {
        return application == null ? null : PreferenceManager.getDefaultSharedPreferences(application);
    }

    /** Whether the Application has handed itself in. */
    public boolean isEnabled() {
        return application != null;
    }

    /** The app's XML config (config.xml), as the feature flags read it. */
    public AdGroup getXmlParser() {
        return ConfigHelper.getConfig();
    }

    // ---- lifecycle events: a stage reached, for a kind of screen ----

    /** A listener of the lifecycle events whose stage is an ActivityRouter and whose kind an AdConfig. */
    public interface PairListener {
        void onPair(ActivityRouter stage, AdConfig type);
    }

    /** One registered listener, whatever its form: gets every event and passes on those of its types. */
    private interface EventSink {
        void onEvent(Object stage, Object type);
    }

    private final List<EventSink> sinks = new CopyOnWriteArrayList<>();

    public void registerListener(PairListener listener) {
        sinks.add(new EventSink() {
            @Override
            public void onEvent(Object stage, Object type) {
                if ((stage == null || stage instanceof ActivityRouter) && (type == null || type instanceof AdConfig)) {
                    listener.onPair((ActivityRouter) stage, (AdConfig) type);
                }
            }
        });
    }

    /** Tells every listener that the stage was reached for that kind of screen. */
    public void dispatch(Object stage, Object type) {
        for (EventSink sink : sinks) {
            sink.onEvent(stage, type);
        }
    }

    /** A listener of the events whose stage is an AdConstants and whose kind an AdType (the splash-ad service). */
    public interface Listener {
        void onChanged(AdConstants stage, AdType type);
    }

    public void setListener(Listener listener) {
        sinks.add(new EventSink() {
            @Override
            public void onEvent(Object stage, Object type) {
                if (stage instanceof AdConstants && type instanceof AdType) {
                    listener.onChanged((AdConstants) stage, (AdType) type);
                }
            }
        });
    }

    /** LifecycleHook's form: the events whose stage is a Stage and whose kind a Type. */
    public void addListener(LifecycleHook.Listener listener) {
        sinks.add(new EventSink() {
            @Override
            public void onEvent(Object stage, Object type) {
                if (stage instanceof Stage && type instanceof Type) {
                    listener.onLifecycleEvent((Stage) stage, (Type) type);
                }
            }
        });
    }

    /** Whether the Activity is the app's launch screen (the splash). */
    private static boolean isLauncher(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launch != null && activity.getComponentName().equals(launch.getComponent());
    }

    /** Opens the user agreement page (the agreement settings of the first publisher). */
    public void openUserAgreement() {
        app.core.sdk.common.config.AdConfig.getInstance().openAgreement(getCurrentActivity(), 0);
    }

    /** Opens the privacy policy page (the agreement settings of the first publisher). */
    public void openPrivacyPolicy() {
        app.core.sdk.common.config.AdConfig.getInstance().openPrivacy(getCurrentActivity(), 0);
    }
}
