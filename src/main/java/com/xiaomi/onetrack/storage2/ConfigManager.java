/*
 * Decides when remote configuration must be fetched, fetches it over HTTP with device and app
 * parameters, and stores the result through SettingsUtils. fetchIfNeeded asks isConfigExpired and
 * only then calls fetchConfig, while forceFetch calls it directly and scheduleFetch hands
 * ConfigFetchTask to TaskExecutor instead of running on the caller's thread. fetchConfig passes
 * the raw response to applyConfig, which saves the data object and etag and sets the next update
 * time one to two days ahead. getSampleRates reads a priority-to-value table from the stored
 * config JSON into a static cache, falling back to built-in defaults.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    // 下次更新时间距现在超过此值（毫秒）时视为无效
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;
    /**
     * Filled lazily by getSampleRates and not cleared anywhere in this class, so once non-empty it
     * keeps serving the first parsed table even after applyConfig stores newer JSON.
     */
    private static ConcurrentHashMap<Integer, Integer> sampleRates = new ConcurrentHashMap<>();
    private static final String configKeyName = Base64DecryptUtils.decrypt(new byte[]{}, 101);
    public static final String PREF_CONFIG = HexDecryptUtils.decrypt(new byte[]{}, 81);
    private static final String configKeyTime = HexDecryptUtils.decrypt(new byte[]{}, 27);
    private static final String configKeyVersion = HexDecryptUtils.decrypt(new byte[]{}, 20);
    private static final String configKeyEtag = Base64DecryptUtils.decrypt(new byte[]{}, 82);

    public static void scheduleFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void fetchIfNeeded() {
        if (isConfigExpired()) {
            fetchConfig();
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        }
    }

    public static Map<Integer, Integer> getSampleRates() {
        try {
            // A non-empty cache skips parsing, and the live concurrent map itself is returned to
            // the caller.
            if (!sampleRates.isEmpty())
                return sampleRates;
            String json = SettingsUtils.getConfigJson();
            if (!TextUtils.isEmpty(json)) {
                // If the key is missing, optJSONArray yields null and the exception raised by
                // array.length() lands in the catch below, so the defaults are returned.
                JSONArray array = new JSONObject(json).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int priority = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                    int delay = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                    // Entries whose values are zero, negative or missing (optInt gives 0) are
                    // skipped. A repeated priority keeps the later value.
                    if (priority > 0 && delay > 0) {
                        sampleRates.put(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 72) + e.toString());
        }
        // When nothing valid was parsed, a fresh default map is returned without being cached, so
        // the next call parses the stored JSON again.
        return sampleRates.isEmpty() ? defaultSampleRates() : sampleRates;
    }

    public static void forceFetch() {
        fetchConfig();
    }

    private static boolean isConfigExpired() {
        // With no network connection the config is reported as not expired, so fetchIfNeeded makes
        // no request.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            return false;
        }
        if (TextUtils.isEmpty(SettingsUtils.getConfigJson())) {
            return true;
        }
        long storedTime = SettingsUtils.getNextUpdateTime();
        // The config is expired if the next update time has passed, or if it lies more than two
        // days ahead. Example: a stored time of now plus 3 days gives a difference of 3 days,
        // which is more than 2 days, so this returns true and a fetch follows.
        return (storedTime < System.currentTimeMillis()) || ((storedTime - System.currentTimeMillis()) > TWO_DAYS_MS);
    }

    private static void fetchConfig() {
        // When BlacklistChecker reports this key, the method returns without any request and
        // stores nothing.
        if (BlacklistChecker.isBlacklisted(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // 组装相关网络请求参数
            Context ctx = AppContext.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), OaidManager.getInstance().getOaid(ctx));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 212), BlacklistChecker.getOsVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), BlacklistChecker.getRegion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), BlacklistChecker.isInternational() ? HexDecryptUtils.decrypt(new byte[]{}, 64) : Base64DecryptUtils.decrypt(new byte[]{}, 138));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 163), AppContext.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), BlacklistChecker.getModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), DeviceUtil.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 116), BlacklistChecker.getLocale());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 237));

            String url = AppInfoProvider.getInstance().getConfigUrl();
            // Only IOException is caught here. The response goes straight to applyConfig, which
            // ignores an empty body.
            String response = HttpUtils.get(url, params, true);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 103) + url + HexDecryptUtils.decrypt(new byte[]{}, 238) + response);
            applyConfig(response);
        } catch (IOException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 161) + e.toString());
        }
    }

    /**
     * The fallback table maps priority 1 to 1000, 2 to 15000 and 3 to 900000. A new map is built
     * on each call, so callers may modify it.
     */
    private static HashMap<Integer, Integer> defaultSampleRates() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    private static void applyConfig(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr))
            return;

        try {
            JSONObject root = new JSONObject(jsonStr);
            // The response is applied only when its status field is 0, which includes a missing
            // field because optInt defaults to 0. With any other value the stored config and the
            // update time stay unchanged, so isConfigExpired keeps reporting the config as
            // expired.
            if (root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158)) == 0) {
                String eTag = root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 16));
                JSONObject data = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 209));
                // Without a data object the old config and etag are kept, but the next update time
                // below is still pushed forward.
                if (data != null) {
                    JSONObject appInfo = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                    if (appInfo != null) {
                        AppInfoProvider.getInstance().updateFromJson(appInfo);
                    }
                    SettingsUtils.setConfigJson(data.toString());
                    SettingsUtils.setEtag(eTag);
                }
                // The next update time is now plus 1 day plus a random 0 up to just under 1 day,
                // which is 24 to 48 hours ahead and within the two-day limit of isConfigExpired.
                // For example, a random value of 43,200,000 gives now plus 36 hours.
                SettingsUtils.setNextUpdateTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) + new Random().nextInt((int) TimeUnit.DAYS.toMillis(1)));
                // 设置下次更新配置时间的时间戳
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged. Nothing is stored and the next update time does not
            // move.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 195) + e.toString());
        }
    }
}
