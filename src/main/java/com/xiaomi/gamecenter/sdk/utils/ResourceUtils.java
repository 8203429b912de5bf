package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Looks up the app's resources by name (the client's resources ship in the app's package). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }
}
