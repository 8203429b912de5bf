package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the mediation ad SDK's banner ad (an ad service, not rebuilt here). show puts the placeholder ad of
 * the configured view size into the banner container (onAdShow; no container: onAdRenderFail); a click on it gives
 * onAdClicked, its Close button removes it (onAdDismissed).
 */
public class MMBannerAd {
    private final Context context;
    private final MMAdConfig config;

    MMBannerAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String message);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.bannerContainer;
        if (container == null) {
            listener.onAdRenderFail(MMAdError.SHOW_NO_CONTAINER, "no banner container");
            return;
        }
        View ad = AdPlaceholder.create(context, Color.rgb(0, 130, 70), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        container.addView(ad, new FrameLayout.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }
}
