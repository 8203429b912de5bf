package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen as the ball sees it: the display's size (read again by refreshDisplayMetrics), the window's top offset
 * (a status bar above a window that isn't full screen) and its multi-window mode (kept by refreshWindowMode).
 */
public final class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static boolean multiWindow;

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            refreshDisplayMetrics(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            refreshDisplayMetrics(context);
        }
        return screenHeight;
    }

    public static void refreshDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The window's top edge on the screen (0 for a full-screen window). */
    public static int getWindowOffset(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isInMultiWindow(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /** Whether the window went into or out of multi-window mode since refreshWindowMode. */
    public static boolean isDraggedWindow(Context context) {
        return isInMultiWindow(context) != multiWindow;
    }

    public static void refreshWindowMode(Context context) {
        multiWindow = isInMultiWindow(context);
    }
}
