/*
 * A single contract for ad, tracking, device-info and configuration calls, declared only as
 * abstract methods with no shared state or default behavior. Results come back as return values
 * or, for asynchronous work, through listener types nested in AdCallbacks. The six methods taking
 * a LifecycleOwner let an implementation follow the lifecycle of a host component. Only
 * loadPluginClass and readReflectedValue declare checked exceptions.
 */
package app.ads.hook;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import ad.base.agent.AdInfo;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SdkApi {
    void d(String tag, String message);

    String getAppName();

    String getChannel();

    String getImsi();

    String getOaid();

    boolean isAdReady(String name);

    /**
     * The onCreate through onStop methods take the owner whose lifecycle state changed, so
     * implementations can tell several owners apart.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    boolean isTestMode();

    void reportEvent(String eventName, int count, int buildNum, int days, int level, int coins);

    void startTimer();

    void showDialog(int duration, int elapsed, int posX, String tag);

    void setLanguage(String lang);

    String getCountry();

    void setErrorCode(int code, String group);

    boolean isSdkReady();

    void setTag(String tag);

    void setAdFade(String text, int steps, float alpha);

    void resetPolicy();

    void showPrivacyDialog();

    void logMessage(String msg, String level);

    String getSdkVersion();

    void hideAdCloseButton();

    String getAdVersion();

    String findConfigValue(String name);

    String getUserId();

    void setReferrer(String ref);

    int getAdCacheSize(String key);

    void setUserAgent(String ua);

    void setSecretKey(String key);

    void storeSecret(String key, String secret);

    void setTimeoutMillis(int timeoutMillis);

    void stopTimer();

    void setAdCallbackUrl(String callbackUrl);

    void invalidateAd();

    void setAdUserId(String id);

    void releaseResources();

    void setDataCollection(boolean enabled);

    boolean isFeatureEnabled(String feature);

    void flushEvents();

    void flushQueue();

    void setPriority(int priority);

    void closeSplash();

    void setImeOption(String imei, String deviceId);

    void recordPurchase(int amount, int category, String productId, String currency, int coins, String region, String tag, String channel);

    void recordOrder(int coins, int price, String currency, String productId, int quantity, String region, String tag, String channel, String orderId);

    void recordScore(int buildNum, String adId, String region, float score, int days);

    boolean isNetworkAvailable();

    void setConsent(String type, String region, boolean accepted);

    boolean isPackageInstalled(String pkg);

    void setOrientation(int orientation);

    void hidePrivacyDialog();

    void setLogTag(String tag);

    void clearAdClicks();

    void setupResourceManager(int timeout, String device);

    void clearUserData();

    int getDeviceDensity();

    void sendEvent(String category, String action, String label, String value);

    void requestPermission(String permission);

    void setEndpoint(String endpoint);

    void reportLocation(double lat, double lng, int radius);

    void bindAccount(String userId, String accountId);

    void scheduleTask(String id, int delaySeconds, int current, int total);

    String getBuildNumber();

    void setChannelId(String id);

    String getAdCacheKey();

    void cancelDownloads();

    long getLastSyncTime();

    int getMaxRetries();

    String getLastError();

    void setRegion(String region);

    HashMap<String, String> getExtraParams();

    boolean isAdTrackingEnabled();

    void pauseAds();

    void recordMetric(String key, int dataCount, double sumValue, int divisor);

    void setAutoRefresh(boolean enable);

    void unregisterDevice();

    void setAdEventName(String name);

    void setAdTitle(String title);

    void setAdImage(String image);

    void resetSession();

    void clearAll();

    int getSdkBuildCode();

    void loadAdUnitId();

    boolean hasPermission();

    void hideBanner();

    void recordEventDetails(String key1, int value1, String key2, int value2, String key3, int value3, String extra1,
            String extra2, int value4, String extra3, String extra4, int value5);

    /**
     * setResultListener takes AdCallbacks.Result, while setResultCallback takes
     * AdCallbacks.ResultListener. These are distinct types, so the two setters cannot accept each
     * other's objects.
     */
    void setResultListener(AdCallbacks.Result result);

    void recordSession(String text, String adId, int data, String model, String extra, String key, int enabled, int duration, String text2);

    void stopAutoRefresh();

    void setAdToken(String token);

    void clearSession();

    /**
     * Here, and in requestData, requestWithCallback and requestAdWithCallback, the method returns
     * void and the outcome reaches the caller through the TextListener.
     */
    void fetchConfig(int id, AdCallbacks.TextListener listener);

    int getAdSessionCount();

    void applyOptions(int category, HashMap<String, String> options);

    void mapPreference(String key, String value);

    void setRange(int min, int max);

    void setTrackingId(String trackingId);

    String getAdServerUrl();

    void refreshConfig();

    void initTracking();

    void pauseTracking();

    void setPrivacyAccepted(boolean accepted, String version);

    String getDeviceToken();

    void recordDeviceInfo(int type, String region, String brand, String model, String platform, int width, int height, int dpi, int version,
            HashMap<String, String> extras, String imei, String serial, String mac);

    int getAdAnimationDuration();

    void recordInstall(String type, String referrer, String installId, String time, String region, int extras);

    void setAdPair(String name, String info);

    /**
     * Callers must handle IllegalAccessException and InvocationTargetException, the checked
     * exceptions of reflective access and invocation.
     */
    boolean loadPluginClass() throws IllegalAccessException, InvocationTargetException;

    void setBidPrice(String adId, int price, double cpm);

    void refreshAdToken();

    void setAppKey(String appKey);

    void destroyAds();

    void setAutoLoad(boolean autoLoad);

    String decodeAdPayload(String payload);

    void setAnimationSpeed(int steps, float speed);

    void scheduleRetry(boolean enable, long delay);

    void setQueueLimit(int limit);

    void scheduleUpdate(String id, int delaySeconds, int current, int total);

    int getRetryCount();

    String getAdSlot();

    void setAdHeader(String token, String key);

    void setRatio(double ratio, int display);

    void recordAppInfo(String region, String deviceId, String appId, String appName);

    void setAdExtras(HashMap<String, String> extras);

    void setCampaign(String campaign);

    void setMaxCacheSize(int min, int max);

    void setBuildChannel(String channel);

    void setAttribution(String time, String reason);

    void setSize(int width, int height);

    void setRewardLevel(int level);

    String getPlatformName();

    String buildSignature(String data, String key);

    String describeAdStatus(int code);

    void showToast(String msg);

    String encryptValue(String value, String key);

    void setSource(String source);

    boolean isInitialized();

    void setAppId(String appId);

    void pauseDownloads();

    boolean matchesVersion(String adId, int code);

    void clearAdStyle();

    String getAdStatus();

    boolean isErrorRetryable(int code);

    void setAdCredentials(String id, String key, String password);

    void prefetchAd();

    String getInstallSource();

    void setAdTimeout(int timeoutMillis);

    String getSessionId();

    void setDisplayOption(String adId, String position, float duration);

    void resetAdRequestParams();

    /**
     * This declares the same reflective checked exceptions as loadPluginClass.
     */
    String readReflectedValue() throws IllegalAccessException, InvocationTargetException;

    void hideAds();

    void setLocale(String locale);

    String getAdAnimation();

    String getAdNetwork();

    void showAdDebugPanel();

    void setPrivacyUrl(String privacyUrl);

    void setAdGroup(String start, String end);

    String encodeAdValue(String value);

    void setAnimation(String text);

    void setAdProvider(String provider);

    void enableDebug();

    void recordAdImpression(int count, String region, String currencyUnit, String adId, String gapMinutes, int timeout, int duration, int isReward, int priceCent,
            String totalCents, String distributedTime, String category, String format);

    String lookupAdParam(String key);

    void removeAlias(String alias);

    void clearAdLabel();

    void bidAd(String adId, String bidId, String device);

    String hashAdKey(String key);

    void setAdMetadata(String name, HashMap<String, String> extras);

    void recordAdClick(int eventType, String sessionId, int welcome, int clicks, int thumbWidth, String adId, String username, String category);

    void resetAdCallback();

    void setResultCallback(AdCallbacks.ResultListener listener);

    void setAdType(int type);

    void setAdEnabled(boolean enabled, String id);

    void resetAdSource();

    void resumeAds();

    String getRegion();

    void setAdOffset(String adId, String position, float offset);

    void setAdFont(String fontName);

    int getAdCount();

    void applyRemoteConfig(HashMap<String, String> config);

    boolean isAdAllowed(String tag);

    String getAdRegion();

    void unbindAd(String sourceId);

    int getAdShowCount(String key);

    void setAdGridLayout(int size, int rotation, int padding, String unit);

    void setAdRequestParams(String source, String mode, String publicId, String connType);

    void loadBanner(String source);

    boolean isAdLoaded(String adId);

    void setAdServerUrl(String url);

    void disableLogging();

    int getConnectionType();

    void setAdLink(String adId, String link);

    String getQueueState();

    boolean isAdExpired();

    void clearAdCookies(String domain);

    void setAdSlotId(String slotId);

    void setAdIcon(String icon);

    void uploadLog(String log);

    void setAdMode(String mode);

    void setAdTag(String tag);

    void setAdParam(String name, String value);

    void muteAds();

    void setAdFadeDuration(String adId, int millis, float distance);

    void clearAdCurrency();

    void recordRevenue(double amount, String currency, int count, double price, int type);

    String getAdLabel();

    boolean isDebuggable();

    int getRetryLimit();

    void clearAdRequestParams();

    void setAdStyle(String theme);

    /**
     * The list holds raw Map elements and the result is a plain Object, so callers must cast both.
     */
    Object resolveAdValue(String type, List<Map> pages);

    void setSlotSize(int vertical, int horizontal);

    void setAdTtl(long ttl);

    void reportProgress(String id, int step, int total, int current, int max);

    void requestAdWithCallback(String source, String slotId, AdCallbacks.TextListener listener);

    String getPrivacyStatus();

    void requestData(int id, AdCallbacks.TextListener listener);

    void setAdSlot(String slot);

    String getDeviceId();

    void showAds();

    void setCountryCode(String countryCode);

    void setAdFormat(String format);

    /**
     * The stream is passed in by the caller. Nothing in this signature says whether the
     * implementation closes it.
     */
    String readAdStream(BufferedInputStream stream);

    void putExtra(String key, String value);

    void setAdCookie(String siteId, int cookie, String key);

    void bindAd(String text);

    boolean isAdBounded();

    void setAdPlacement(String tag);

    void setAdSource(String source);

    void setPaddingTop(int top);

    void resetAdOptions();

    String getAdUnit();

    void setAdLocale(String locale);

    void setAdTheme(String color);

    void refreshAd();

    void resumeTracking();

    void reloadAds();

    void cancelRequests();

    boolean isAdDebugVisible();

    String formatAdRange(int min, int max);

    int getAdLoadCount();

    String encodeText(String text);

    void setProperty(String key, String value);

    void setAdSequence(int index, String packageName, int totalCount);

    /**
     * This is the only method that takes an AdInfo from ad.base.agent.
     */
    boolean isExpiredEntry(AdInfo adInfo);

    void trackEvent(String name, String value);

    void setUserProperty(String key, String value);

    void setAdDescription(String desc);

    String getPolicyVersion();

    void clearCache();

    void setCurrency(String currency);

    void setLength(int range, int count);

    void setAdMargin(int offset, int dpi);

    /**
     * This is the only method that receives an Android Context.
     */
    void init(Context context);

    void setAdScale(String adId, int steps, float scale);

    void setAdOptions(HashMap<String, String> options);

    void resumeDownloads();

    void recordAdRequest(HashMap<String, String> extra, String source, int ver, String network, int status);

    String describeErrorCode(int code);

    void setAdVolume(String id, float volume);

    void unmuteAds();

    String getAdToken();

    String getAdTheme();

    String getAdDisplayName();

    String resolveAdParam(String key);

    void setWidth(int width);

    void setAppTag(String appTag);

    void setAdAnimation(String text);

    String getAppVersion();

    void setAdPosition(int time, String tag);

    void encodePayload(String data);

    int getAdRetryCount();

    String getLanguage();

    void enableLogging();

    void disableDebug();

    void setAdRate(String id, int priority, double rate);

    void setAdBounds(int top, int right, String bottom);

    boolean isAdShowing();

    void setAdTrackingParams(String caption, HashMap<String, String> params, int frameWidth);

    void recordAdEvent(String adId, String type, String device, String packageName);

    void showBanner();

    void hideAdDebugPanel();

    void setAdCurrency(String format);

    void setDebugMode(boolean debug);

    void recordAdResult(int type, String adId, int status, int count, int duration, HashMap<String, String> extras, String region, String tag);

    void requestWithCallback(int id, AdCallbacks.TextListener listener);

    boolean isAdCached(String adId);

    void shutdown();
}
