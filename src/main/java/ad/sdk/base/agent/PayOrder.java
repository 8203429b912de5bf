/*
 * Base class for an ad platform adapter: it holds one agent per ad format (banner, splash,
 * interstitial, message, reward video) plus an init agent, and routes each AdInfo request to the
 * matching agent by comparing the ad's type string. Subclasses assign the agent fields and supply
 * getName and checkAD, while init and the lifecycle hooks default to no-ops. loadAD waits until
 * the init agent reports initialized and applies an optional load delay before dispatching;
 * openAD, closeAD and clearTimeOutAd dispatch at once. A type that no branch matches is reported
 * back through the ad's reportError, while a matched type whose agent field is null is skipped.
 */
package ad.sdk.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.ConfigStore;
import ad.sdk.base.platform.AgentBase;
import ad.sdk.base.platform.BannerAgent;
import ad.sdk.base.platform.InitAgent;
import ad.sdk.base.platform.InterstitialAgent;
import ad.sdk.base.platform.MsgAgent;
import ad.sdk.base.platform.RewardVideoAgent;
import ad.sdk.base.platform.SplashAgent;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import ads.bridge.impl.VideoNativeAdController;

public abstract class PayOrder {
    /**
     * Set during field initialization, so a subclass override of getLogTag runs before that
     * subclass's own fields are assigned and must not rely on them.
     */
    public String TAG = getLogTag(); //日志标签

    /**
     * Agent fields stay null unless a subclass assigns them; the dispatch methods check for null
     * and skip the call silently, while openSplash logs an error instead.
     */
    public BannerAgent baseBannerAgent;
    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseInterstitialAgent;
    public MsgAgent baseMsgAgent;
    public InitAgent baseInitAgent;
    public RewardVideoAgent baseRewardVideoAgent;

    /**
     * 初始化
     */
    public boolean init(Activity activity) {
        // The default does no work and returns true.
        return true;
    };

    public void applicationOnCreate(Application application){}
    public void applicationAttachBaseContext(Application application, Context base){}
    /**
     * Held in seconds, not milliseconds; loadAD multiplies it by 1000. Zero means dispatch right
     * away once initialization is done.
     */
    private int delayLoadAdTime = 0;

    /**
     * 设定加载广告延迟时间（秒）
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * 获取日志标签
     */
    public String getLogTag() {
        return PayOrder.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * These hooks do nothing, and onBackPressed returns false, unless a subclass overrides them.
     */
    public void onResume() {}
    public void onPause() {}
    public boolean onBackPressed() {
        return false;
    }
    public void onDestroy() {}

    public void loadAdSource(ConfigStore session) {
        // Starts initialization only while the init agent exists and is not yet initialized; a
        // second call made before an earlier initAd completes calls initAd again, since nothing
        // here records that one is in progress.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.initAd(session, new InitAgent.Callback() {
            });
        }
    }

    /**
     * 加载广告和展示广告
     */
    public void loadAndShowAD(AdInfo adItem) {

    }

    /**
     * The ad's type must be non-null, since every branch below calls equals on it.
     */
    public void loadAD(final AdInfo ad) {
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 250) + ad.getAdType());
        final String adType = ad.getAdType();

        // Example: with an uninitialized init agent and a delay of 3, loadAD reposts itself every
        // 2000 ms until initialized, then the next pass takes the delay branch and dispatches 3000
        // ms later, so the delay is added after the init wait.
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            //初始化未完成时过2秒再加载，否则按设定的延迟时间再加载
            Logger2.debug(TAG, ad.getLoadState() + HexDecryptUtils.decrypt(new byte[]{}, 110) + ad.getAdType());

            if (baseInitAgent != null && !baseInitAgent.initialized) {
                // Re-enters loadAD instead of dispatching, so both the init state and the delay
                // are checked again on each retry; there is no retry limit.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(ad);
                    }
                }, 2 * 1000);
            } else {
                // Uses the adType read at the start of this call, so a change to the ad's type
                // during the delay does not change where it is dispatched.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchPlatform(adType, ad);
                    }
                }, delayLoadAdTime * 1000);
            }

            return;
        }
        dispatchPlatform(adType, ad);
    }

    // 按广告类型交给对应的代理加载
    private void dispatchPlatform(String adType, final AdInfo adItem) {
        // The type string selects the operation as well as the agent: the interstitial agent gets
        // load or prepare, and the message agent gets cancel, prepare, show, load or loadAd
        // depending on which type matched.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adItem);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadAd(adItem);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.load(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.prepare(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.cancel(adItem);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.prepare(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.show(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adItem);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(adItem);
            }
        } else {
            // An unmatched type does not throw; the error goes back to the ad through reportError
            // with an empty first argument.
            adItem.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 86));
        }
    }

    /**
     * 获取原生广告
     */
    public VideoNativeAdController getNativeAd(AdInfo ad) {
        // The default has no native ad, so callers must handle null unless a subclass overrides
        // this.
        return null;
    }

    /**
     * 打开启动画面
     */
    public void openSplash(final String adId, final String configId, final String slotId, final String cid) {
        if (baseSplashAgent != null) {
            // The splash agent receives this object's init agent before start is called, so it
            // sees whatever init agent, possibly null, the subclass assigned.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.start(adId, configId, slotId, cid);
        } else {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 233));
        }
    }

    /**
     * 打开广告
     */
    public void openAD(AdInfo adItem, AdDataModel adConfig) {

        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 210) + adItem.getAdType());
        final String adType = adItem.getAdType();

        // Interstitial types split into show and showFull; banner and splash also receive the
        // adConfig, the other agents only the ad.
        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.show(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.showFull(adItem);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.show(adItem, adConfig);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.show(adItem, adConfig);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(adItem);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
            // 此类型不做处理
        } else {
            // The branch above with no body accepts its type without an error; every other
            // unmatched type ends here.
            adItem.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 26));
        }

    }

    /**
     * 关闭广告
     */
    public void closeAD(AdInfo ad) {
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 83) + ad.getAdType());
        final String adType = ad.getAdType();

        // Two types reach the interstitial agent, one calling close and the other finish; the
        // splash agent's close is called without the ad.
        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(ad);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.close(ad);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.finish(ad);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {

            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(ad);
            }
        } else {
            ad.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 8));
        }
    }

    /**
     * 检查广告
     */
    public abstract void checkAD(AdInfo ad);

    /**
     * 清除超时广告
     */
    public void clearTimeOutAd(AdInfo ad) {
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115) + ad.getAdType());
        final String adType = ad.getAdType();
        // Declared as the common supertype so a single handleExtra call serves whichever agent the
        // type selects.
        AgentBase agent;
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 120))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 32))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
            // Many type strings share the message agent; a new message type must be added to this
            // list or it falls through to the error report.
            agent = baseMsgAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            agent = baseBannerAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
            agent = baseSplashAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
            agent = baseInterstitialAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
            agent = baseRewardVideoAgent;
        } else {
            // Returns right after reporting, so no agent is looked up for an unknown type.
            ad.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 165));
            return;
        }
        // A recognized type whose agent the subclass never assigned is dropped without an error
        // report, unlike an unknown type.
        if (agent == null) {
            return;
        }

        // Only the ad's extra data is passed; the agent's handleExtra does all the clearing work
        // for this call.
        agent.handleExtra(ad.getExtra());
    }

}
