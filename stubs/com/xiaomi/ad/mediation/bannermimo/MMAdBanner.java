package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the mediation ad SDK's banner loader (an ad service, not rebuilt here). A load answers on the main
 * thread: an empty slot id gives onBannerAdLoadError, else one banner ad.
 */
public class MMAdBanner {
    private final Context context;
    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_SLOT, "no slot id"));
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config)));
                }
            }
        });
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }
}
