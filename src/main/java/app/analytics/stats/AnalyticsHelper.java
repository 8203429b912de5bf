/*
 * Builds parameter maps for analytics events and sends them to Umeng through MobclickAgent, with
 * sendLogEvent as a separate path to AdTracker's tracker. initAnalytics runs once: it records the
 * start time, sets up the Umeng SDKs from manifest metadata and registers a crash client.
 * logEvent, logEventWithDuration and trackEvent all start from buildDurationParams, which adds
 * device fields plus elapsed times. reportEvent then merges in the common device fields and sends
 * the event, but only when ContextProvider has a context. The static startTime and initialized
 * flag hold the state that these calls share.
 */
package app.analytics.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.sdk.core.ad.tracker.AdTracker;
import ad.core.manager.DeviceUtil2;
import com.xiaomi.onetrack.util.Logger2;
import app.lifecycle.hook.ContextProvider;
import app.lifecycle.hook.StatsReporter;
import app.sdk.crash.AdConfig;

public class AnalyticsHelper {
    private static String accountId = "";
    /**
     * Stays zero until initAnalytics runs; the millisecond duration in every event is measured
     * from this value.
     */
    private static long startTime = 0;
    public final static String sdkKey = HexDecryptUtils.decrypt(new byte[]{}, 137);
    /**
     * Once initAnalytics has set this, later calls to it return at once.
     */
    private static boolean initialized = false;

    /**
     * Starts from buildBaseParams, so the device fields come first. It then adds milliseconds
     * since initAnalytics and the in-game seconds, each stored as a number and as a string.
     */
    private static HashMap<String, Object> buildDurationParams(String event, int i) {
        HashMap<String, Object> params = buildBaseParams(null);
        // The long difference is cast to int, so it wraps after about 24.8 days (Integer.MAX_VALUE
        // ms). A negative result, such as after the clock moves back, is stored as 0.
        int dt = (int) (System.currentTimeMillis() - startTime);
        if (dt < 0)
            dt = 0;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 232), dt);
        if (i == 0) {
            // The cast applies before the division, so a 12,345 ms gap gives 12 seconds. A
            // caller's negative time is not replaced and goes to the else branch unchanged.
            i = (int) (System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000;
        }
        // 游戏内时长最多记为40秒
        if (i > 40) {
            // Over the cap, 55 seconds is stored as 40 and "40", and an extra third key is added
            // that the uncapped branch never sets.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), 40);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 128), "40");
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        } else {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 254), i);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), "" + i);
        }

        return params;
    }

    /**
     * 统计事件时长和游戏内时长统计
     *
     * @param eventName 事件名称
     * @param time      游戏内时间,以秒为单位，传入0使用默认时间
     */
    public static void logEventWithDuration(String eventName, int time) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 27) + eventName);
        // Logs the event name, then sends the duration map through the common report path.
        reportEvent(eventName, buildDurationParams(eventName, time));
    }

    public static void reportEvent(String event, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 209) + event + HexDecryptUtils.decrypt(new byte[]{}, 171) + params);
        Context ctx = ContextProvider.getInstance().getContext();
        // Without a context the event is dropped with no error.
        if (ctx != null) {
            if (params != null) {
                // Sends a new merged map, so the caller's map is not changed. A null map skips the
                // common device fields.
                MobclickAgent.onEventObject(ctx, event, addCommonParams(params));
            } else {
                MobclickAgent.onEvent(ctx, event);

            }
        }
    }

    /**
     * Reaches only AdTracker's tracker, never Umeng, and does nothing while that tracker is null.
     * It sends the event name under one key and a fixed value under another.
     */
    public static void sendLogEvent(String eventName) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 27) + eventName);
        if (AdTracker.tracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 77), eventName);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 29));
            AdTracker.tracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 218), params);
        }
    }

    public static HashMap<String, Object> addCommonParams(Map<String, Object> params) {
        HashMap<String, Object> temp = new HashMap<>();

        temp.put(HexDecryptUtils.decrypt(new byte[]{}, 111), DeviceProfile.getPackageSignatureHash());
        // Optional identifiers are left out when empty rather than sent blank.
        if (!TextUtils.isEmpty(DeviceProfile.getStoredDeviceKey())) {
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), DeviceProfile.getStoredDeviceKey());
        }
        if (!TextUtils.isEmpty(DeviceProfile.loadSavedId())) {
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 126), DeviceProfile.loadSavedId());
        }
        temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), DeviceProfile.getPackageHash());
        if (params != null) {
            // Caller entries are copied last, so they replace a device field that has the same
            // key.
            for (String s : params.keySet()) {
                temp.put(s, params.get(s));
            }
        }
        return temp;
    }

    private static void initCrashClient() {
        try {
            AdConfig client = new AdConfig();
            // 通过反射注册崩溃回调
            Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 151));
            // Looks up a static method by name that takes an ICrashClient. It then calls it with a
            // null receiver, passing the AdConfig instance.
            Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 228), ICrashClient.class);
            method.invoke(null, client);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 184) + e);
        }
    }

    /**
     * 将统计上传到友盟
     *
     * @param event  事件id
     * @param params 事件参数
     */
    public static void logEvent(String event, Map<String, Object> params) {
        HashMap<String, Object> tempMap = buildDurationParams(event, 0);
        if (params != null) {
            // Caller params are added after the duration fields, so they win on a key clash.
            tempMap.putAll(params);
        }
        reportEvent(event, tempMap);
    }

    /**
     * 初始化数据统计SDK
     *
     * @param context 上下文
     */
    public static void initAnalytics(Context context) {
        if (initialized)
            return;
        // The flag is set before any SDK call, so a throw below means a later call will not retry.
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The app key and channel name come from manifest metadata read by DeviceUtil2.
        String appKey = DeviceUtil2.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 222));
        String srcName = DeviceUtil2.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 213));
        String deviceKey = DeviceProfile.getDeviceKey();

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 175) + deviceKey);
        /**
         * 初始化umeng
         */
        UMConfigure.init(context, appKey, deviceKey, 1, srcName);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);//多进程客户端能一起上传
        // In manual mode, page views are recorded only from explicit page start and end calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);//手动
        // Called last, after Umeng has been configured.
        initCrashClient();
    }

    /**
     * Follows the same pattern as addCommonParams, but its keys are decrypted separately and it
     * takes String values.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> params) {
        HashMap<String, Object> temp = new HashMap<>();
        temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), DeviceProfile.getPackageSignatureHash());
        if (!TextUtils.isEmpty(DeviceProfile.getStoredDeviceKey())) {
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 248), DeviceProfile.getStoredDeviceKey());
        }
        if (!TextUtils.isEmpty(DeviceProfile.loadSavedId())) {
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 108), DeviceProfile.loadSavedId());
        }
        temp.put(HexDecryptUtils.decrypt(new byte[]{}, 32), DeviceProfile.getPackageHash());
        if (params != null) {
            for (String s : params.keySet()) {
                temp.put(s, params.get(s));
            }
        }
        return temp;
    }

    public static void trackEvent(String event) {
        // The call runs on the decrypted constant, so a null event gives false here instead of
        // throwing.
        if (HexDecryptUtils.decrypt(new byte[]{}, 112).equals(event)) {
            accountId = DeviceProfile.getWifiSsid();
        }
        reportEvent(event, buildDurationParams(event, 0));
    }
}
