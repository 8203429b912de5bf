/*
 * Routes the game's ad calls to one of six handlers by slot id, and holds some requests back until
 * the SDK is initialized. loadAd, closeAd and openAd each turn the slot id into an index in two
 * steps: a hashCode switch picks a bucket, and an equals check against that bucket's fixed name
 * confirms it. A second switch then calls the matching handler. Before initialization, loadAd
 * queues ads in pendingAds and the splash paths keep the latest splash in currentAd; requestAd
 * starts initialization, and its success callback replays both.
 */
package ad.feed.view;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import com.xiaomi.onetrack.util.Logger2;
import ad.base.agent.AdInfo;
import ad.base.agent.AdDataModel;

    public class  TaskDispatcher {

        public static TaskDispatcher instance;
        /**
         * Set when initialization starts and cleared only on failure, so after a failed init the
         * next requestAd can try again.
         */
        public boolean requesting;
        /**
         * Holds the splash ad that is waiting for initialization; a later splash call made before
         * init replaces it, together with currentCid.
         */
        public AdInfo currentAd;
        private String currentCid;
        /**
         * Ads that arrived before initialization, keyed by their ad id as text, so a null id
         * becomes the key "null". A second ad with the same id replaces the first.
         */
        public Map<String, AdInfo> pendingAds = new HashMap<>();

        /**
         * Builds each handler once and makes its setup call; the splash handler is the shared
         * AdItem instance rather than a new object.
         */
        public TaskDispatcher() {
            pageHandler = new PageHandler();
            pageHandler.initLimit();

            templateAdManager = new TemplateAdManager();
            templateAdManager.initialize();

            splashHandler = AdItem.getInstance();
            splashHandler.checkVisibility();

            privacyBridge = new PrivacyBridge();
            privacyBridge.isSupported();

            rewardVideoHandler = new AppSession();
            rewardVideoHandler.isValid();

            reportHandler = new ReportHandler();
            reportHandler.initialize();
        }
        public static TaskDispatcher getInstance() {
            if (instance == null) {
                instance = new TaskDispatcher();
            }
            return instance;
        }
        /**
         * 处理广告
         */
        public void loadAd(AdInfo ad) {
            // While the SDK is not initialized, the ad is only queued and the slot id is not used.
            // After initialization, a null slot id throws at hashCode below.
            String slotId = ad.getSlotId();
            // loadAd does not start initialization itself. Queued ads wait until a splash call or
            // startRequest has run requestAd, whose success callback calls loadAd again for each
            // of them.
            if (!SdkInitializer.getInstance().isInitialized()) {
                pendingAds.put(ad.getAdId() + "", ad);
                return;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 141) + slotId
                    + Base64DecryptUtils.decrypt(new byte[]{}, 142) + ad.getAdId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 246) + pendingAds.size());
            // The start value is the result for the one bucket whose case only clears it on a
            // mismatch: a slot matching the -985760068 bucket keeps 4 and goes to reportHandler.
            int index = 4;
            // hashCode only narrows the slot down to a bucket, and each case's equals confirms it.
            // A slot that merely shares a hash gets -1 and is dropped.
            switch (slotId.hashCode()) {
                case -2143881299:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 32)) ? 0 : -1;
                    break;
                case -1733298371:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 121)) ? 1 : -1;
                    break;
                case -1643404568:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 23)) ? 2 : -1;
                    break;
                case -1396342996:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 77)) ? 3 : -1;
                    break;
                case -985760068:
                    if (!slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                        index = -1;
                    }
                    break;
                case -895866265:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 146)) ? 5 : -1;
                    break;
                case 108417:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38)) ? 6 : -1;
                    break;
                case 112202875:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 143)) ? 7 : -1;
                    break;
                case 115328330:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 113)) ? 8 : -1;
                    break;
                case 433879839:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 247)) ? 9 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Indexes 0, 1, 2 and 6 all go to the splash handler, and 4 and 9 both go to
            // reportHandler after a log line with the slot, ad id and extra. For example, a slot
            // equal to the 108417 bucket's name gets 6 and is attached as a splash ad.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 6:
                    splashHandler.attach(ad);
                    break;
                case 3:
                    pageHandler.showPage(ad);
                    break;
                case 4:
                    String logExtra = Base64DecryptUtils.decrypt(new byte[]{}, 111) + slotId
                            + HexDecryptUtils.decrypt(new byte[]{}, 29) + ad.getAdId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 89) + ad.getExtra();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 88), logExtra);
                    reportHandler.reportAd(ad);
                    break;
                case 5:
                    privacyBridge.startRequest(ad);
                    break;
                case 7:
                    String logExtra3 = HexDecryptUtils.decrypt(new byte[]{}, 68) + slotId
                            + HexDecryptUtils.decrypt(new byte[]{}, 59) + ad.getAdId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 252) + ad.getExtra();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 83), logExtra3);
                    rewardVideoHandler.loadAd(ad);
                    break;
                case 8:
                    templateAdManager.load(ad);
                    break;
                case 9:
                    String logExtra2 = Base64DecryptUtils.decrypt(new byte[]{}, 5) + slotId
                            + HexDecryptUtils.decrypt(new byte[]{}, 137) + ad.getAdId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 194) + ad.getExtra();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 251), logExtra2);
                    reportHandler.reportAd(ad);
                    break;
                // -1 means an unknown slot, which is dropped with no log line and no callback.
                default:
                    break;
            }
        }

        /**
         * Shows the splash at once if the SDK is initialized. Otherwise it becomes the one pending
         * splash and initialization starts with the ad's config id, so that the success callback
         * can show it.
         */
        public void showSplashAd(AdInfo ad, String cid) {
            if (!SdkInitializer.getInstance().isInitialized()) {
                currentAd = ad;
                currentCid = cid;
                requestAd(ad.getConfigId(), cid);
                return;
            }
            handleResult(ad, cid);
        }

        /**
         * Uses the same slot-to-index mapping as loadAd to choose which handler releases the ad;
         * there is no initialization check here.
         */
        public void closeAd(AdInfo ad) {
            String slotId = ad.getSlotId();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 0) + slotId);
            // Here 0 is the start value, and only the -2143881299 bucket keeps it, on a match.
            int index = 0;
            switch (slotId.hashCode()) {
                case -2143881299:
                    if (!slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                        index = -1;
                    }
                    break;
                case -1733298371:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 108)) ? 1 : -1;
                    break;
                case -1643404568:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 154)) ? 2 : -1;
                    break;
                case -1396342996:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 62)) ? 3 : -1;
                    break;
                case -985760068:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40)) ? 4 : -1;
                    break;
                case -895866265:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75)) ? 5 : -1;
                    break;
                case 108417:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61)) ? 6 : -1;
                    break;
                case 112202875:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162)) ? 7 : -1;
                    break;
                case 115328330:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 183)) ? 8 : -1;
                    break;
                case 433879839:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 75)) ? 9 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Splash slots are released, the page slot is removed and the reward slot is closed.
            // Slots 4, 8 and 9 all end in the template manager's onLoaded, because
            // ReportHandler.reportLoaded forwards to it.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 6:
                    splashHandler.releaseAd(ad);
                    break;
                case 3:
                    pageHandler.removeAd(ad);
                    break;
                case 4:
                    reportHandler.reportLoaded(ad);
                    break;
                case 5:
                    privacyBridge.dismissConsent(ad);
                    break;
                case 7:
                    rewardVideoHandler.closeAd(ad);
                    break;
                case 8:
                    templateAdManager.onLoaded(ad);
                    break;
                case 9:
                    reportHandler.reportLoaded(ad);
                    break;
                default:
                    break;
            }
        }
        /**
         * Needs at least one argument, and the first one is used as the config id. It returns true
         * even when requestAd did nothing because init was already done or already running.
         */
        public boolean startRequest(String... params) {
            requestAd(params[0], null);
            return true;
        }
        /**
         * 广告回调事件
         */
        public void openAd(AdInfo ad, AdDataModel policy) {
            // Hands the ad, together with the game's ad space (policy), straight to its handler;
            // there is no initialization check or queue on this path.
            String slotId = ad.getSlotId();
            // The start value 6 is the result for the 108417 bucket, whose case only clears it on
            // a mismatch.
            int index = 6;
            switch (slotId.hashCode()) {
                case -2143881299:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135)) ? 0 : -1;
                    break;
                case -1733298371:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198)) ? 1 : -1;
                    break;
                case -1643404568:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 17)) ? 2 : -1;
                    break;
                case -1396342996:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87)) ? 3 : -1;
                    break;
                case -985760068:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 135)) ? 4 : -1;
                    break;
                case -895866265:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 213)) ? 5 : -1;
                    break;
                case 108417:
                    if (!slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                        index = -1;
                    }
                    break;
                case 112202875:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ? 7 : -1;
                    break;
                case 115328330:
                    index = slotId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40)) ? 8 : -1;
                    break;
                case 433879839:
                    index = slotId.equals(HexDecryptUtils.decrypt(new byte[]{}, 90)) ? 9 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Groups indexes into handlers the same way as loadAd, but each handler's show call
            // also receives the policy.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 6:
                    splashHandler.attach(ad, policy);
                    break;
                case 3:
                    pageHandler.loadAd(ad, policy);
                    break;
                case 4:
                    String logExtra = HexDecryptUtils.decrypt(new byte[]{}, 186) + slotId
                            + Base64DecryptUtils.decrypt(new byte[]{}, 25) + ad.getAdId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 59) + ad.getExtra();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 112), logExtra);
                    reportHandler.handleEvent(ad, policy);
                    break;
                case 5:
                    privacyBridge.showConsent(ad, policy);
                    break;
                case 7:
                    String logExtra3 = HexDecryptUtils.decrypt(new byte[]{}, 195) + slotId
                            + Base64DecryptUtils.decrypt(new byte[]{}, 100) + ad.getAdId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 198) + ad.getExtra();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 88), logExtra3);
                    rewardVideoHandler.showAd(ad, policy);
                    break;
                case 8:
                    templateAdManager.onEvent(ad, policy);
                    break;
                case 9:
                    String logExtra2 = Base64DecryptUtils.decrypt(new byte[]{}, 160) + slotId
                            + Base64DecryptUtils.decrypt(new byte[]{}, 67) + ad.getAdId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 36) + ad.getExtra();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 230), logExtra2);
                    reportHandler.handleEvent(ad, policy);
                    break;
                default:
                    break;
            }
        }
        /**
         * 分发广告结果
         */
        public final void handleResult(AdInfo ads, String cid) {
            // A cid equal to one fixed value goes to the privacy bridge's reportEvent. Any other
            // cid, including null, attaches the ad as a splash.
            if (TextUtils.equals(cid, Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                privacyBridge.reportEvent(ads);
            } else {
                splashHandler.attach(ads);
            }
        }
        /**
         * 请求广告
         */
        public void requestAd(String cid, String extra) {
            // Starts at most one initialization at a time: it is skipped when init is already done
            // or while a request is still in flight.
            if (SdkInitializer.getInstance().isInitialized()) {
                return;
            }
            if (requesting) {
                return;
            }
            requesting = true;
            // Only the first argument reaches init; showSplashAd and showSplash pass a config id
            // there.
            SdkInitializer.getInstance().init(cid, new SdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 134),
                            Base64DecryptUtils.decrypt(new byte[]{}, 170) + pendingAds.size());
                    // The pending splash is handled before any of the queued loads.
                    if (currentAd != null) {
                        handleResult(currentAd, currentCid);
                    }
                    if (pendingAds != null && pendingAds.size() > 0) {
                        // loadAd puts ads into this same map whenever the SDK reports not
                        // initialized, so this replay relies on isInitialized being true by now.
                        // The map is cleared only after every queued ad has been passed on.
                        for (AdInfo ad : pendingAds.values()) {
                            loadAd(ad);
                        }
                        pendingAds.clear();
                    }
                }

                @Override
                public void onFailed(int errCode) {
                    // Clearing the flag lets the next requestAd try again; pendingAds and
                    // currentAd are kept for that retry.
                    requesting = false;
                }
            });
        }
        public void attachActivity(Activity activity) {

        }
        /**
         * Builds an ad from the three ids and the cid plus two fixed entries, then follows the
         * same init-gated path as showSplashAd.
         */
        public void showSplash(String adId, String configId, String slotId, String cid) {
            HashMap<String, String> adData = new HashMap<>();
            adData.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), adId);
            adData.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), configId);
            adData.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), slotId);
            adData.put(HexDecryptUtils.decrypt(new byte[]{}, 167), cid);
            adData.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 26));
            adData.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 63));
            AdInfo adInfo = new AdInfo(adData);
            if (!SdkInitializer.getInstance().isInitialized()) {
                currentAd = adInfo;
                currentCid = cid;
                requestAd(configId, cid);
                return;
            }
            handleResult(adInfo, cid);
        }

        /**
         * Set in the constructor and used by the three routing methods and by clearTimeOutAd.
         */
        public PageHandler pageHandler;
        public TemplateAdManager templateAdManager;
        public AdItem splashHandler;
        public PrivacyBridge privacyBridge;
        public AppSession rewardVideoHandler;
        public ReportHandler reportHandler;
        /**
         * Passes the ad to all six handlers' cleanup calls whatever its slot is, in this fixed
         * order, starting with the page handler.
         */
        public void clearTimeOutAd(AdInfo ad) {
            pageHandler.destroyAd(ad);
            templateAdManager.release(ad);
            splashHandler.removeAdView(ad);
            privacyBridge.finishRequest(ad);
            rewardVideoHandler.destroyAd(ad);
            reportHandler.release(ad);
        }
    }
