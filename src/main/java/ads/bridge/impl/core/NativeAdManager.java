/*
 * Chooses a view class for a native ad from its ad type, open type and style, then shows and
 * tracks that view. dispatchNativeAd gets the controller from AdManager, picks a view directly or
 * through getMsgViewByOpentype, and posts show to the main thread 200 ms later. show registers the
 * view in nativeViewArray under the ad id, binds data, and sets a close listener that removes that
 * id from both arrays. nativeDataArray holds controllers keyed by ad id, filled through
 * putNativeData. The splash view is held apart in nativeSplashView, and showNatSplash releases any
 * previous one before making a new one.
 */
package ads.bridge.impl.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.AdActivity;

import java.util.List;

import app.lifecycle.hook.ContextProvider;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import ad.base.agent.AdDataModel;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ads.bridge.impl.NativeAdController;
import ads.bridge.impl.VideoNativeAdController;
import app.ad.nativeview.OnCloseListener;
import app.ads.nativeview.ActivationManager;
import app.ads.nativeview.BannerAdView;
import app.ads.nativeview.DualAdLayout;
import app.ads.nativeview.GifTemplate;
import app.ads.nativeview.JsonLayoutTemplate;
import app.ads.nativeview.NativeAdCardView3;
import app.ads.nativeview.NativeAdOverlayView;
import app.ads.nativeview.SplashAdView;
import app.ads.sdk.nativead.template.AdSdk;
import app.ads.sdk.view.base.NativeAdView;
import app.ads.sdk.view.nativeview.InteractAdView;

public class NativeAdManager {
    /**
     * Tag passed to Logger2 by dispatchNativeAd and removeNativeData.
     */
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 30);
    /**
     * Controllers keyed by ad id. putNativeData only fills an empty key, so the first controller
     * stored for an id stays. closeNativeAD scans this array by index.
     */
    public SparseArray<NativeAdController> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, keyed by ad id. show adds entries, and the close listener or
     * removeBaseNativeView removes them. putBaseNativeView skips negative ids, so none are stored
     * here.
     */
    private SparseArray<NativeAdView> nativeViewArray = new SparseArray<>();
    /**
     * The close listener sets this to null whenever it fires for an ad with id -1.
     */
    private SplashAdView nativeSplashView;

    /**
     * Works in two steps. The first switch turns the open type into viewKind 0 to 5, and the
     * second switch builds the matching view. viewKind starts at 65535, the char maximum, so an
     * unmatched open type matches no case in either switch and null is returned. Kind 5 starts an
     * activity instead of building a view, so it also returns null.
     */
    private NativeAdView getMsgViewByOpentype(Context context, AdInfo adinfo, VideoNativeAdController mController) {
        String openType = adinfo.getOpenType();
        int style = adinfo.getStyle();
        NativeAdView view = null;
        char viewKind = 65535;
        // The hash only narrows the candidates, and equals confirms the match, because different
        // strings can share a hash code.
        switch (openType.hashCode()) {
            case -1396342996:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                    viewKind = 2;
                    break;
                }
                break;
            case -985760068:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
                    viewKind = 3;
                    break;
                }
                break;
            case -895866265:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    viewKind = 4;
                    break;
                }
                break;
            case 108417:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                    viewKind = 1;
                    break;
                }
                break;
            case 3226745:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                    viewKind = 0;
                    break;
                }
                break;
            case 112202875:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59))) {
                    viewKind = 5;
                    break;
                }
                break;
        }
        switch (viewKind) {
            case 0:
                view = new ActivationManager(context, mController);
                break;
            case 1:
                view = new NativeAdOverlayView(context, mController);
                break;
            case 2:
                // For example, style 5 gives a BannerAdView, styles 6, 7 and 8 give a GifTemplate,
                // and 4 or 9 fall to NativeAdCardView3.
                if (style == 5) {
                    view = new BannerAdView(context, mController);
                    break;
                } else if (style > 5 && style < 9) {
                    view = new GifTemplate(context, mController);
                    break;
                } else {
                    view = new NativeAdCardView3(context, mController);
                    break;
                }
            case 3:
                switch (style) {
                    case 16:
                    case 17:
                    case 18:
                        // Fully qualified because the imported NativeAdView name refers to the
                        // base view class.
                        view = new app.ads.sdk.nativead.nativeview.NativeAdView(context, mController);
                        break;
                    default:
                        if (style != 27) {
                            view = new AdSdk(context, mController);
                            break;
                        } else {
                            // For style 27, the placement is read from an extra and all ad infos
                            // for it are looked up. A non-empty placement with exactly two infos
                            // gives a DualAdLayout, and fewer than two gives an AdSdk. With three
                            // infos, or an empty placement and two infos, neither branch runs and
                            // view stays null.
                            String placement = adinfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 202));
                            List<AdInfo> infos = AdManager.getInstance().findAdInfos(placement);
                            if (!TextUtils.isEmpty(placement) && infos.size() == 2) {
                                view = new DualAdLayout(context, placement);
                                break;
                            } else if (infos != null && infos.size() < 2) {
                                view = new AdSdk(context, mController);
                                break;
                            }
                        }
                        break;
                }
                break;
            case 4:
                view = new SplashAdView(context, mController);
                break;
            case 5:
                // The ad id goes to AdActivity as an extra. NEW_TASK is needed because
                // dispatchNativeAd passes the Application, not an Activity, as the context.
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 178), adinfo.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return view;
    }

    private NativeAdView getMsgViewByOpentype(Context context, List<AdInfo> adInfos, List<VideoNativeAdController> mControllerList) {
        NativeAdView view = null;
        for (int i = 0; i < adInfos.size(); i++) {
            if (!adInfos.get(i).getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                return view;
            }
        }
        return view;
    }

    /**
     * The close listener is set before the view is registered and bound, so a close during binding
     * still clears the arrays. When adData is null, the video controller from AdManager is bound
     * instead. dispatchNativeAd calls this through MainThread, while openEmbeddedAd and
     * showNatSplash call it on their own thread.
     */
    private void show(final AdInfo adInfo, AdDataModel adData, NativeAdView view) {
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // id -1 marks the splash ad, which is not kept in the arrays
                if (adInfo.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adInfo.getId());
                    NativeAdManager.this.removeNativeData(adInfo.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // Registered before bindAd, so lookups by id, such as in eventCallBack, already find the
        // view while it binds.
        putBaseNativeView(adInfo.getId(), view);
        if (adData != null) {
            view.bindAd(adData);
        } else {
            view.bindAd(AdManager.getInstance().getVideoController(adInfo));
        }
    }

    /**
     * Copies the incoming fields into the stored AdInfo with update, then releases the view
     * registered under the same id, if one exists.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo adInfo2 = AdManager.getInstance().findAdInfo(adInfo.getId());
        if (adInfo2 == null) {
            return false;
        }
        adInfo2.update(adInfo);
        NativeAdView v = this.nativeViewArray.get(adInfo.getId());
        if (v == null) {
            return false;
        }
        v.release();
        return false;
    }

    /**
     * Walks the controllers in index order and logs each slot. It releases only the first ad whose
     * slot equals adSlot and that has a registered view, then stops. Any exception during the scan
     * is logged and not rethrown.
     */
    public void closeNativeAD(String adSlot) {
        try {
            int i = 0;
            while (true) {
                if (i < this.nativeDataArray.size()) {
                    AdInfo mAdInfo = this.nativeDataArray.valueAt(i).getAdInfo();
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 98) + mAdInfo.getSlot());
                    if (TextUtils.equals(mAdInfo.getSlot(), adSlot) && this.nativeViewArray.get(mAdInfo.getId()) != null) {
                        Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 197) + mAdInfo.getId());
                        closeNativeAdById(mAdInfo.getId());
                        return;
                    }
                    i++;
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 140), e);
        }
    }

    /**
     * A negative id makes getBaseNativeViewById return null, so nothing is released.
     */
    public void closeNativeAdById(int id) {
        NativeAdView nativeAdView = getBaseNativeViewById(id);
        if (nativeAdView != null) {
            nativeAdView.release();
        }
    }

    /**
     * Returns false when there is no controller, the ad type is unknown, or no view results. It
     * returns true once show is scheduled, before the view is bound.
     */
    public boolean dispatchNativeAd(final AdInfo adInfo, final AdDataModel adData) {
        Logger2.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 181) + adInfo.getId());
        String adtype = adInfo.getAdType();
        NativeAdController mController = AdManager.getInstance().getNativeController(adInfo);
        // Casting a null controller is legal in Java, so doing this before the null check below
        // cannot throw for null.
        VideoNativeAdController mControllerNativeAd = (VideoNativeAdController) mController;
        Application context = ContextProvider.getInstance().getApplication();
        String placement = adInfo.getPlacement();
        if (mController == null) {
            Logger2.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 111));
            return false;
        }
        NativeAdView view = null;
        int i = -1;
        // Same hash-then-equals matching as in getMsgViewByOpentype. i stays -1 for an unknown
        // type and lands in the default branch.
        int hashCode = adtype.hashCode();
        if (hashCode != -1643404568) {
            if (hashCode != 108417) {
                if (hashCode == 115328330 && adtype.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    i = 0;
                }
            } else if (adtype.equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                i = 2;
            }
        } else if (adtype.equals(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
            i = 1;
        }
        switch (i) {
            case 0:
                // For one open type, the ad goes through the open-type routing. For every other
                // open type, one extra is copied under another key, an InteractAdView is built,
                // and a further extra is set.
                if (!adInfo.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 220), adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 231)));
                    view = new InteractAdView(context, mControllerNativeAd);
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 116));
                    break;
                } else {
                    view = getMsgViewByOpentype(context, adInfo, mControllerNativeAd);
                    break;
                }
            case 1:
                view = new SplashAdView(context, mControllerNativeAd);
                break;
            case 2:
                view = getMsgViewByOpentype(context, adInfo, mControllerNativeAd);
                // For one particular open type, a null view counts as success, so the failure
                // report below is skipped.
                if (view == null && Base64DecryptUtils.decrypt(new byte[]{}, 142).equals(adInfo.getOpenType())) {
                    return true;
                }
                break;
            default:
                // An unknown ad type reports an event with the placement and drops the stored
                // controller for this id.
                adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 51) + placement);
                Logger2.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 139) + placement);
                removeNativeData(adInfo.getId());
                return false;
        }
        if (view == null) {
            // No view could be made, so the event is reported, the stored controller for this id
            // is removed, and false is returned.
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 242));
            Logger2.info(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 216));
            removeNativeData(adInfo.getId());
            return false;
        }
        final NativeAdView nativeView = view;
        // adInfo, adData and nativeView are final so the Runnable can capture them. A failure
        // inside show comes after the return value and is not reflected in it.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(adInfo, adData, nativeView);
            }
        }, 200L);
        return true;
    }

    public void eventCallBack(int adId, int eventType, Object extra) {
        // Only event type 1 with a registered view is forwarded as a click. Every other event or
        // id is ignored.
        NativeAdView nativeAdCardView = this.nativeViewArray.get(adId);
        if (eventType == 1 && nativeAdCardView != null) {
            nativeAdCardView.onClick();
        }
    }

    /**
     * Negative ids return null without a lookup. SparseArray.get also returns null for a missing
     * key.
     */
    public NativeAdView getBaseNativeViewById(int id) {
        if (id >= 0) {
            return this.nativeViewArray.get(id);
        }
        return null;
    }

    /**
     * Declared to return Object, though the array holds NativeAdController values.
     */
    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return this.nativeDataArray.get(id);
        }
        return null;
    }

    public boolean openEmbeddedAd(NativeAdController mController, AdDataModel adData) {
        try {
            // Builds and shows a JsonLayoutTemplate at once on the calling thread. Catching
            // Throwable also covers a ClassCastException when the controller is not a
            // VideoNativeAdController, which then returns false.
            show(mController.getAdInfo(), adData, new JsonLayoutTemplate(ContextProvider.getInstance().getApplication(), (VideoNativeAdController) mController));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Negative ids are ignored. An existing view under the same id is overwritten.
     */
    public void putBaseNativeView(int id, NativeAdView view) {
        if (id >= 0) {
            this.nativeViewArray.put(id, view);
        }
    }

    /**
     * Keeps only the first controller per id. The cast throws ClassCastException if data is not a
     * NativeAdController.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0 && this.nativeDataArray.get(id) == null) {
            this.nativeDataArray.put(id, (NativeAdController) data);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }
    }

    /**
     * Logs the array size before and after removal. An id that is not stored is only logged, with
     * no other effect.
     */
    public void removeNativeData(int id) {
        Logger2.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 136));
        if (this.nativeDataArray.get(id) != null) {
            Logger2.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 124) + id + Base64DecryptUtils.decrypt(new byte[]{}, 76) + this.nativeDataArray.size());
            this.nativeDataArray.remove(id);
            Logger2.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 136) + this.nativeDataArray.size());
            return;
        }
        Logger2.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 121) + id);
    }

    /**
     * Releasing the previous splash first means only one splash view is held at a time. The new
     * one is bound with the video controller that AdManager returns for the ad.
     */
    public void showNatSplash(NativeAdController mController) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.release();
        }
        AdInfo adInfo = mController.getAdInfo();
        this.nativeSplashView = new SplashAdView(ContextProvider.getInstance().getApplication(), (VideoNativeAdController) mController);
        show(adInfo, AdManager.getInstance().getVideoController(adInfo), this.nativeSplashView);
    }
}
