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

    /** The same as getId (callers use both names). */
    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }
}
