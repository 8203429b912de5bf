/*
 * Drives the app's start-up and fans out Activity callbacks. attachBaseContext sets up
 * ContextProvider, then attaches each module, each app service, each tracker service and the
 * analytics agent. onCreate registers this object for Activity callbacks, then repeats that order
 * with create and init calls and adds the display services. The Activity created, resumed and
 * paused callbacks reach the app, tracker and display services and then the agent. Started and
 * stopped go only to EventTracker, and destroyed goes to the app services and the agent.
 */
package com.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import androidx.work.Configuration;

import com.app.base.ModuleBase;
import com.locator.ServiceLocator;
import com.talletra.ChannelAppInitializer;
import com.v.analytics.AnalyticsAgent;
import com.xiaomi.onetrack.core.AppContext;

import app.json.payload.EventTracker;
import app.lifecycle.hook.ContextProvider;
import app.network.http.client.ad.display.AdDisplayHelper;
import app.sdk.core.base.sdk.TrackerHolder;
import app.sdk.common.base.tracker.api.LifecycleCallbacks;

/**
 * The program's Application, named by the manifest. It drives the app's modules and the registered lifecycle
 * services: attach, application created, init, then the Activity callbacks.
 */
public class SdkApplication extends Application implements Application.ActivityLifecycleCallbacks,
        Configuration.Provider {
    /**
     * Modules run in array order, in both attachBaseContext and onCreate.
     */
    private final ModuleBase[] modules = {new ChannelAppInitializer()};

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ContextProvider is set before any module or service runs, so code that reads the context
        // through it at attach time finds one.
        ContextProvider.getInstance().init(this);
        for (ModuleBase module : modules) {
            module.attachBaseContext(this, base);
        }
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            service.attachApplication(this, base);
        }
        for (LifecycleCallbacks service : trackerServices()) {
            service.attachBaseContext(this, base);
        }
        AnalyticsAgent.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Once registered, this object receives the Activity callbacks below for every Activity
        // the app creates after this point.
        registerActivityLifecycleCallbacks(this);
        ms.bz.bd.c.Pgl.AppContextHolder.getInstance().setContext(this);
        AppContext.init(this);
        for (ModuleBase module : modules) {
            module.onCreate(this);
        }
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            // Each app service gets warmUp, onApplicationCreate and init in turn before the next
            // service starts.
            service.warmUp();
            service.onApplicationCreate(this);
            service.init(this);
        }
        for (LifecycleCallbacks service : trackerServices()) {
            service.ensureInitialized();
            service.onApplicationCreated(this);
            service.initWithContext(this);
        }
        for (AdDisplayHelper service : displayServices()) {
            service.initSdk();
            service.initWithContext(this);
        }
        AnalyticsAgent.getInstance().applicationOnCreate(this);
        AnalyticsAgent.getInstance().init(this);
        // The tracker is published only after the agent's init, so code that reads
        // TrackerHolder.tracker before this line sees its earlier value.
        TrackerHolder.tracker = AnalyticsAgent.getInstance();
    }

    private static List<app.core.http.client.core.lifecycle.LifecycleCallbacks> appServices() {
        // Each call asks ServiceLocator, which builds its map once. The call returns the locator's
        // stored list, or a new empty list when nothing is registered.
        return ServiceLocator.getServices(app.core.http.client.core.lifecycle.LifecycleCallbacks.class);
    }

    private static List<LifecycleCallbacks> trackerServices() {
        return ServiceLocator.getServices(LifecycleCallbacks.class);
    }

    private static List<AdDisplayHelper> displayServices() {
        return ServiceLocator.getServices(AdDisplayHelper.class);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            service.onActivityCreate(activity);
        }
        for (LifecycleCallbacks service : trackerServices()) {
            service.onActivityCreated(activity);
        }
        for (AdDisplayHelper service : displayServices()) {
            service.onActivityCreated(activity);
        }
        AnalyticsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop go only to EventTracker; the service lists and the agent do not receive
        // them.
        EventTracker.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            service.onActivityResume(activity);
        }
        for (LifecycleCallbacks service : trackerServices()) {
            service.onActivityResumed(activity);
        }
        for (AdDisplayHelper service : displayServices()) {
            service.onActivityResumed(activity);
        }
        AnalyticsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            service.onActivityPause(activity);
        }
        for (LifecycleCallbacks service : trackerServices()) {
            service.onActivityPaused(activity);
        }
        for (AdDisplayHelper service : displayServices()) {
            service.onActivityPaused(activity);
        }
        AnalyticsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EventTracker.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Tracker and display services do not receive the destroy callback.
        for (app.core.http.client.core.lifecycle.LifecycleCallbacks service : appServices()) {
            service.onActivityDestroy(activity);
        }
        AnalyticsAgent.getInstance().activityOnDestroy(activity);
    }

    /** WorkManager starts on first use with this configuration (the pay manager's exit dialog worker). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default configuration. WorkManager, when initialized on demand, asks this
        // Configuration.Provider for it.
        return new Configuration.Builder().build();
    }
}
