package app.core.base.lifecycle.hook;

import android.app.Activity;
import android.content.Context;

import app.lifecycle.hook.ContextProvider;

/** The game's lifecycle as a pay channel reads it: the current Activity, the app's context, a result callback. */
public final class AdGroup {
    public interface ResultCallback {
        void onResult(int resultType);
    }

    private static final AdGroup INSTANCE = new AdGroup();

    private AdGroup() {
    }

    public static AdGroup getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ContextProvider.getInstance().getCurrentActivity();
    }

    /** The app's context (its callers pass it where a Context goes). */
    public Context getAppKey() {
        return ContextProvider.getInstance().getContext();
    }

    /** The channel's callback for a lifecycle result: nothing in the program reports one, so it is not kept. */
    public void setResultCallback(ResultCallback callback) {
    }
}
