package app.core.http.ads.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.lifecycle.hook.ContextProvider;

/** The app's launch facts: the class of the Activity that the launcher starts. */
public final class AdConstants {
    private static final AdConstants CONFIG = new AdConstants();

    private AdConstants() {
    }

    public static AdConstants getConfig() {
        return CONFIG;
    }

    /** The launcher Activity's class name (as the manifest declares it), or "" when the app has none. */
    public String getLauncherClassName() {
        Context context = ContextProvider.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
