package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the ad SDK's canvas helper (part of its animation renderer, not rebuilt here). */
public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static void saveLayer(Canvas canvas, RectF rect, Paint paint) {
        canvas.saveLayer(rect, paint);
    }
}
