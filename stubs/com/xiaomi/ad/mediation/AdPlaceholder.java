package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import ad.sdk.common.util.view.ViewRemover;

/**
 * Part of the stand-in for the mediation ad SDK (an ad service, not rebuilt here): the view of a stand-in ad, a
 * solid block with the word "Ad" (id android:primary, a click on it is the ad's click) and a "Close" button
 * (id android:closeButton) that takes the ad off the screen, then tells its listener.
 */
public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    public static FrameLayout create(Context context, int color, View.OnClickListener onClick,
                                     final View.OnClickListener onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setId(android.R.id.primary);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onClick);
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextSize(32);
        word.setTextColor(Color.WHITE);
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setTextSize(14);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(40, 40, 40));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewRemover.removeView(ad);
                onClose.onClick(v);
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }
}
