package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the mediation ad SDK's splash ad (an ad service, not rebuilt here). A load answers on the main
 * thread: an empty slot id or no container gives onError, else the placeholder ad fills the splash container
 * (onAdShow); a click on it gives onAdClicked, its Close button removes it (onAdDismissed).
 */
public class MMAdSplash {
    private final Activity activity;
    private final String slotId;

    public MMAdSplash(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onError(new MMAdError(MMAdError.LOAD_NO_SLOT, "no slot id"));
                    return;
                }
                ViewGroup container = config.splashContainer;
                if (container == null) {
                    listener.onError(new MMAdError(MMAdError.SHOW_NO_CONTAINER, "no splash container"));
                    return;
                }
                View ad = AdPlaceholder.create(activity, Color.rgb(230, 120, 0), new View.OnClickListener() {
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
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
            }
        });
    }
}
