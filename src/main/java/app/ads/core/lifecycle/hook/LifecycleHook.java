package app.ads.core.lifecycle.hook;

import android.app.Activity;
import android.content.Context;

import app.lifecycle.hook.ContextProvider;

/** ContextProvider's context and lifecycle events in the form that the splash controller uses (Stage, Type). */
public final class LifecycleHook {
    private static final LifecycleHook INSTANCE = new LifecycleHook();

    public interface Listener {
        void onLifecycleEvent(Stage stage, Type type);
    }

    private LifecycleHook() {
    }

    public static LifecycleHook getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ContextProvider.getInstance().getActivity();
    }

    /** The context that analytics events are reported with. */
    public Context getCategory() {
        return ContextProvider.getInstance().getContext();
    }

    public void addListener(Listener listener) {
        ContextProvider.getInstance().addListener(listener);
    }
}
