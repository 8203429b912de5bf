/*
 * Fetches remote configuration entries from a server and caches the results locally through
 * ConfigManager2. requestConfig first checks the cached record's expiry, while requestConfigs
 * skips that check; both go to doRequest, which posts device fields plus a JSON body of the
 * requested ids and their current local values. The reply goes through parseResponse and
 * handleConfigArray, and each returned item is stored by one of three store methods picked by its
 * state and opcode. Ids that were requested but not returned are saved as placeholder records, so
 * they are not fetched again until the placeholder expires. Replies can also come in through
 * ConfigHandler on the main looper or through handlePendingMessage; both parse on TaskExecutor.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置获取
 **/
public class RemoteConfigFetcher {
    /**
     * Guards doRequest so only one fetch runs at a time; a call made while a fetch is in progress
     * returns without fetching and is not queued.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Maps a config id to the absolute millisecond time until which a new request for it counts as
     * a duplicate; markPending sets it to now plus RETRY_DELAY_MS.
     */
    private static ConcurrentHashMap<String, Long> requestDeadlines = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so handleMessage runs on the main thread and must pass parsing to
     * TaskExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Shared map exposed through getValidCache; no method here reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> validCache = new ConcurrentHashMap<>();

    /**
     * Ceiling for parsed priorities, and the value given to records that carry no priority of
     * their own.
     */
    private static final int MAX_PRIORITY = 100;// 最大优先级
    public static final String KEY_HEX_219 = HexDecryptUtils.decrypt(new byte[]{}, 219);
    public static final String KEY_HEX_95 = HexDecryptUtils.decrypt(new byte[]{}, 95);
    public static final String KEY_BASE64_145 = Base64DecryptUtils.decrypt(new byte[]{}, 145);
    public static final String KEY_HEX_162 = HexDecryptUtils.decrypt(new byte[]{}, 162);
    public static final String KEY_HEX_44 = HexDecryptUtils.decrypt(new byte[]{}, 44);
    public static final String KEY_HEX_147 = HexDecryptUtils.decrypt(new byte[]{}, 147);
    public static final String KEY_HEX_225 = HexDecryptUtils.decrypt(new byte[]{}, 225);
    private static final String KEY_BASE64_182 = Base64DecryptUtils.decrypt(new byte[]{}, 182);
    private static final String KEY_HEX_143 = HexDecryptUtils.decrypt(new byte[]{}, 143);
    private static final String KEY_BASE64_3 = Base64DecryptUtils.decrypt(new byte[]{}, 3);
    private static final String KEY_BASE64_40 = Base64DecryptUtils.decrypt(new byte[]{}, 40);
    public static final String KEY_HEX_154 = HexDecryptUtils.decrypt(new byte[]{}, 154);
    private static final String KEY_HEX_40 = HexDecryptUtils.decrypt(new byte[]{}, 40);
    private static final String KEY_HEX_9 = HexDecryptUtils.decrypt(new byte[]{}, 9);
    private static final String KEY_BASE64_95 = Base64DecryptUtils.decrypt(new byte[]{}, 95);
    private static final String KEY_HEX_144 = HexDecryptUtils.decrypt(new byte[]{}, 144);
    private static final int DEFAULT_STATE=0;

    private static final int STATE_NONE=0;
    private static final int STATE_ACTIVE=1;
    private static final int STATE_DONE=2;
    /**
     * Window after a successful reply during which isExpired reports the id as still pending: 30 ×
     * 60 × 1000 = 1,800,000 ms.
     */
    private static final long RETRY_DELAY_MS = 30 * 60 * 1000;// 30分钟防重
    /**
     * Greatest distance into the future a cached expiry may lie before needsRefresh treats it as
     * invalid: 48 h = 172,800,000 ms.
     */
    private static final long CACHE_TTL_MS = 48 * 60 * 60 * 1000;// 2天

    /**
     * Returns the live map, not a copy, so callers share state with every other caller.
     */
    public static ConcurrentHashMap getValidCache(){
        return validCache;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * 判断是否需要发起拉取请求（基于时间戳去重）
     */
    public static boolean shouldRequest(String id) {
        // True when no deadline is recorded for the id, when it has passed, or when it lies more
        // than RETRY_DELAY_MS ahead, which is further than markPending ever sets it.
        return isExpired(id);
    }

    /**
     * 判断是否需要重新拉取配置（缓存过期）
     */
    private static boolean needsRefresh(String id) {
        // With no network, refreshing is refused outright, even for an id with no cached record.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 33),
                Base64DecryptUtils.decrypt(new byte[]{}, 132));
            return false;
        }
        // A missing record means the id has never been fetched or stored, so a request is always
        // needed.
        CacheRecord existingConfig = ConfigManager2.getInstance().getConfig(id);
        if (existingConfig == null) {
            return true;
        }
        // 判断缓存是否过期
        long expireTime = existingConfig.duration;
        // Refresh when the stored expiry (kept in duration) has passed, or when it is more than 48
        // h away. Handled expiries are 1–2 days out, so a larger gap means the value is not
        // trusted. Example: an expiry of now + 50 h gives true, and now + 30 h gives false.
        long currentTime = System.currentTimeMillis();
        return expireTime < currentTime || (expireTime - currentTime) > CACHE_TTL_MS;
    }

    /**
     * 判断是否已过期（防重请求标记）
     */
    private static boolean isExpired(String id) {
        Long createTime = requestDeadlines.get(id);
        return createTime == null ||
                (createTime - System.currentTimeMillis() < 0) ||
                (createTime - System.currentTimeMillis() > RETRY_DELAY_MS);
    }

    /**
     * 直接请求一组配置，不检查本地缓存
     *
     * @param configKeys 需要请求的config列表
     */
    public static void requestConfigs(List configKeys) {
        // Sends the whole list in one request, even ids whose cache is still valid; the list may
        // later be changed in place by syncRemovedItems.
        doRequest(configKeys);
    }

    /**
     * 查询单个配置，本地缓存仍有效时不发起请求
     *
     * @param configKey 需要请求的config
     */
    public static void requestConfig(String configKey) {
        // 根据缓存判断是否需要远程刷新
        if (!needsRefresh(configKey)) {
            // Logs and returns when needsRefresh says no, which includes the offline case.
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 183));
            return;
        }
        // A fresh mutable list is built because syncRemovedItems may call removeAll on it after
        // the reply.
        List<String> needRequest = new ArrayList<>();
        needRequest.add(configKey);
        doRequest(needRequest);
    }

    /**
     * 构建拉取配置请求 body
     */
    private static String buildRequestBody(List<String> needRequest) {
        // Each element pairs the config id with its current local string value, so the server can
        // compare them; a JSON error stops the loop and the entries built so far are still sent.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < needRequest.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String config = needRequest.get(i);
                // The id goes under one key and, on the next lines, the locally cached value goes
                // under another.
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 135), config);
                String configValue = ConfigManager2.getInstance().getStringConfig(config);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 216), configValue);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * 异步解析网络请求配置结果
     */
    public static void parseAsync(String response) {
        // Parses off the caller's thread; the empty id list means nothing is marked pending and no
        // placeholders are written for missing ids.
        TaskExecutor.execute(new ResponseParseTask(response));
    }

    /**
     * Carries a raw reply string into parseResponse with no requested ids attached.
     */
    static class ResponseParseTask implements Runnable {
        String response;

        ResponseParseTask(String response) {
            this.response = response;
        }

        @Override
        public void run() {
            parseResponse(response, Collections.<String>emptyList());
        }
    }

    /**
     * 解析网络请求配置结果
     */
    public static void parseResponse(String response, List<String> needRequest) {
        // A null or empty reply is ignored, with no deadlines set and nothing stored.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            // Malformed JSON, or a missing data object (which makes the optJSONArray call throw),
            // is caught below and only logged.
            JSONObject result = new JSONObject(response);
            int errorCode = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 80));
            // The reply is processed only when its code field reads 0; optInt also returns 0 when
            // that field is missing, so a reply with no code is treated as success.
            if (errorCode == STATE_NONE) {
                // Marks the ids before the items are stored, so a retry within 30 minutes is seen
                // as a duplicate even if storing later fails.
                markPending(needRequest);
                JSONObject data = result.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                // A missing array gives null, which handleConfigArray treats the same as an empty
                // result.
                JSONArray configArray = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 10));
                handleConfigArray(configArray, needRequest);
            }
        } catch (Exception e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 69) + e.toString());
        }
    }

    /**
     * 标记已请求的项
     */
    private static void markPending(List<String> needRequest) {
        // Null or empty input, such as the empty list from the async parse tasks, records nothing.
        if (needRequest == null || needRequest.size() == 0) {
            return;
        }
        for (int i = 0; i < needRequest.size(); i++) {
            String id = needRequest.get(i);
            // All ids in one call get deadlines computed from separate clock reads, so their
            // values can differ by a few milliseconds.
            requestDeadlines.put(id, System.currentTimeMillis() + RETRY_DELAY_MS);
        }
    }

    /**
     * 拉取配置
     * 本方法会 insert 数据
     */
    private static void doRequest(List<String> needRequest) {
        // The request list is logged before the blacklist check, so blocked calls are logged too.
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 10),
            Base64DecryptUtils.decrypt(new byte[]{}, 126) + needRequest.toString());
        // When blocked, the method returns before taking the requesting flag, so no request,
        // deadline or placeholder is produced.
        if (BlacklistChecker.isBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
            return;
        }
        // compareAndSet lets exactly one caller in; the others fall through and do nothing.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), OaidManager.getInstance().getOaid(context));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), BlacklistChecker.getAndroidVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), BlacklistChecker.getBrand());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), BlacklistChecker.isMiui() ? Base64DecryptUtils.decrypt(new byte[]{}, 9) : HexDecryptUtils.decrypt(new byte[]{}, 5));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 139));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 157), AppContext.getAppVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), BlacklistChecker.getManufacturer());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), DeviceUtil.getModel());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), BlacklistChecker.getRomVersion());
                // The body lists each requested id with its local value; see buildRequestBody.
                String requestBody = buildRequestBody(needRequest);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 199), requestBody);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), AppContext.getChannel());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 90));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 109));

                String url = AppInfoProvider.getInstance().getBaseUrl();
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 237)+ url);
                // The reply string comes back from this call and is parsed on the same thread
                // before the flag is cleared, so a second fetch cannot start while this one is
                // being stored.
                String assemble = HttpUtils.postForm(url, params, true);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 209)+ assemble);
                // Passing the real list lets parseResponse mark deadlines and write placeholders
                // for ids the server left out.
                parseResponse(assemble, needRequest);

            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 183)+ e.getMessage());
            } finally {
                // Runs on success, on failure and on exceptions alike; without it a single failed
                // fetch would block every later fetch.
                requesting.set(false);
            }
        }
    }

    /**
     * 处理拉取配置结果
     *
     * @throws JSONException
     */
    private static void handleConfigArray(JSONArray configArray, List<String> needRequest) throws JSONException {
        // Every item in this reply shares one expiry, computed next as now + 86,400,000 ms + a
        // random offset in [0, 86,399,999]. It therefore lands between 24 h and just under 48 h
        // from now, within the limit needsRefresh accepts.
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 72));

        // 过期时间为 1~2 天后的随机时刻
        long expireTime = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        // 如果有返回配置项，插入配置
        if (configArray != null && configArray.length() > 0) {
            // Collects the ids actually returned, so the missing requested ids can be found
            // afterwards.
            List<String> accepted = new ArrayList<>();
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject configObject = configArray.optJSONObject(i);
                // Elements that are not objects, or that have an empty id, are skipped and do not
                // count as returned.
                String id = configObject == null ? "" : configObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 128) + id);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                accepted.add(id);
                // Returned ids are handled one by one. Afterwards, requested ids missing from the
                // reply get placeholders through syncRemovedItems; an empty or missing array sends
                // every requested id to saveItems instead.
                handleConfigItem(id, configObject, expireTime);
            }
            // 为请求了但未返回的项写入默认配置
            syncRemovedItems(needRequest, expireTime, accepted);
        } else {
            // 返回为空
            saveItems(needRequest, expireTime);
        }

    }

    /**
     * 解析处理单条配置
     */
    private static void handleConfigItem(String id, JSONObject configObject, long expireTime) throws JSONException {
        // A missing state reads as 0.
        int state = configObject == null ? 0 : configObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 201));
        // The locally stored int for this id serves as the limit. When limit > 0 and state <=
        // limit (for example limit 5 with state 3, or with no state at all), only the expiry is
        // refreshed.
        int limit = ConfigManager2.getInstance().getIntConfig(id);
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 154) + limit + HexDecryptUtils.decrypt(new byte[]{}, 235) + state);
        // If limit is 0 or less, or the state is higher (for example limit 5, state 7), the opcode
        // below decides how to store the item.
        if (limit > 0 && state <= limit) {
            // 本地值不小于返回值时只更新过期时间
            storeSimpleItem(configObject, expireTime);
            return;
        }
        // Missing opcode reads as 0 and so falls into the overwrite branch; -1 is only possible
        // with a null object, which already failed the id check upstream.
        int opcode = configObject != null ? configObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 80)) : -1;
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 87) + opcode);
        // 0、1：覆盖存储；2：作为新项存储；其余跳过
        if (opcode == 0 || opcode == 1) {
            // Overwrite: the whole reply object becomes the record's params, keeping the local
            // array when the reply omits it.
            storeWithPriority(configObject, expireTime, state);

        } else if (opcode == 2) {
            // New item: stored only if a required key is present, with its array merged with the
            // local one through mergeItemExtras.
            storeNewItem(configObject, expireTime);
        } else {
            // 直接跳过处理
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 69));
        }
    }

    /**
     * 存储新项，合并本地记录中的数组
     */
    private static void storeNewItem(JSONObject configObject, long expireTime) {
        // Builds at most one record, but passes it as a list because saveConfigsAsync takes a
        // batch.
        ArrayList<CacheRecord> toInsert = new ArrayList<>();
        // 添加新项
        if (configObject != null && configObject.has(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
            // Priority comes from parsePriority and is clamped to 0–100. Params may be null when
            // mergeItemExtras fails, and the record is saved anyway.
            CacheRecord newMeta = new CacheRecord();
            newMeta.content = configObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 124));
            String itemID = configObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 138));
            newMeta.eventName = itemID;
            // 默认设置为最高优先级
            newMeta.timestamp = parsePriority(configObject);
            newMeta.duration = expireTime;
            newMeta.params = mergeItemExtras(itemID, configObject);
            toInsert.add(newMeta);
        } else {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 109));
        }
        if (!toInsert.isEmpty()) {
            // Saved asynchronously, so a getConfig call right after this may still see the old
            // record.
            ConfigManager2.getInstance().saveConfigsAsync(toInsert);
        } else {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 169));
        }
    }

    /**
     * 仅更新项的过期时间
     */
    private static void storeSimpleItem(JSONObject configObject, long expireTime) {
        ArrayList<CacheRecord> toInsert = new ArrayList<>();

        if (configObject != null) {
            // Only the id and the expiry are set; content, priority and params stay at their
            // defaults, so the saved record only carries the new time.
            CacheRecord newItem = new CacheRecord();
            // 仅传递 id 再更新时间
            newItem.eventName = configObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            // The shared reply expiry, so this record ages in step with the others from the same
            // reply.
            newItem.duration = expireTime;
            toInsert.add(newItem);
        }
        if (!toInsert.isEmpty()) {
            // 更新配置
            ConfigManager2.getInstance().saveConfigsAsync(toInsert);
        } else {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 102));
        }
    }

    /**
     * 对项进行覆盖存储
     *
     * @throws JSONException
     */
    private static void storeWithPriority(JSONObject configObject, long expireTime, int state) throws JSONException {
        ArrayList<CacheRecord> toInsert = new ArrayList<>();
        if (configObject != null) {
            CacheRecord newItem = new CacheRecord();
            String version = configObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 141));
            newItem.content = version;
            String itemID = configObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 35));
            newItem.eventName = itemID;
            // 默认设置为最高优先级
            newItem.timestamp = parsePriority(configObject);
            newItem.duration = expireTime;
            // The presence check uses one key, while the copy below reads one key from the local
            // params and writes another into configObject.
            if (!configObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                // 返回中缺少该字段时沿用本地记录中的数组
                CacheRecord localItem = ConfigManager2.getInstance().getConfig(newItem.eventName);
                if (localItem != null) {
                    JSONObject localParam = localItem.params;
                    if (localParam != null && localParam.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 103)) != null) {
                        JSONArray array = localItem.params.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 85));
                        configObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), array);
                    }
                }
            }

            // configObject, possibly changed by the put above, is stored as the params, so the
            // record holds the reply object itself.
            newItem.params = configObject;
            toInsert.add(newItem);
        }
        if (!toInsert.isEmpty()) {
            // 更新配置
            ConfigManager2.getInstance().saveConfigsAsync(toInsert);
        } else {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 80));
        }
    }

    /**
     * 解析 priority，超出 0~100 时取 100
     */
    private static int parsePriority(JSONObject configObject) {
        // Starts at the maximum so the catch path also returns 100.
        int priority = MAX_PRIORITY;
        try {
            priority = configObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 39), MAX_PRIORITY);
            // Out-of-range values fall back to the maximum rather than being clamped to the
            // nearest bound. Example: -1 gives 100, 150 gives 100, 50 stays 50, and a missing key
            // gives 100 through the optInt default.
            if (priority < 0 || priority > MAX_PRIORITY) {
                priority = MAX_PRIORITY;
            }
        } catch (Exception e) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 41) + e.getMessage());
        }
        return priority;
    }

    /**
     * 把本地记录中的数组与返回的数组合并后写入配置
     *
     * @return 合并后的配置，出错时为 null
     */
    private static JSONObject mergeItemExtras(String itemID, JSONObject configObject) {
        // Stays null if anything below throws, and storeNewItem saves that null as the record's
        // params.
        JSONObject param = null;
        try {
            CacheRecord localItem = ConfigManager2.getInstance().getConfig(itemID);
            JSONArray oldReports = null;
            if (localItem != null) {
                // Reads the array from the local record's params; if those params are null this
                // throws and the merge ends with null.
                oldReports = localItem.params.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 205));
            }
            JSONArray newReports = configObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 254));
            // The merged array replaces the reply's own array inside configObject, so the stored
            // params carry both old and new entries.
            oldReports = mergeArrays(oldReports, newReports);
            configObject.put(HexDecryptUtils.decrypt(new byte[]{}, 155), oldReports);
            param = configObject;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 171) + e.toString());
        }
        return param;
    }

    /**
     * 合并列表，同名旧项由新项替换
     */
    private static JSONArray mergeArrays(JSONArray oldReports, JSONArray newReports) {
        // resultArray starts as the very array passed in, so the removals and appends below change
        // the local record's array in place; a new array is made only when none existed.
        JSONArray resultArray = oldReports;
        try {
            if (newReports != null) {
                for (int i = 0; i < newReports.length(); i++) {
                    JSONObject newEvent = newReports.optJSONObject(i);
                    String event = newEvent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 6));
                    // 遍历移除同名旧项
                    for (int k = 0; resultArray != null && k < resultArray.length(); k++) {
                        // Only the first old entry with the same name is removed, then the inner
                        // loop stops. If duplicates already exist, one copy survives each
                        // replacement.
                        if (TextUtils.equals(event, resultArray.optJSONObject(k).optString(HexDecryptUtils.decrypt(new byte[]{}, 110)))) {
                            // Removal comes before the append check, so a new entry that is
                            // skipped still deletes its old counterpart. Example: old [a,b] and a
                            // skipped new a give [b].
                            resultArray.remove(k);
                            break;
                        }
                    }
                    // 满足条件的新项才追加
                    if (newEvent.has(HexDecryptUtils.decrypt(new byte[]{}, 223)) && (!newEvent.has(Base64DecryptUtils.decrypt(new byte[]{}, 14)) || TextUtils.equals(newEvent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 134)), Base64DecryptUtils.decrypt(new byte[]{}, 69)))) {
                        continue;
                    }
                    // A null old array is created lazily at the first append, so the result stays
                    // null if every new entry is skipped.
                    if (resultArray == null) {
                        resultArray = new JSONArray();
                    }
                    resultArray.put(newEvent);
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 6) + e.toString());
        }
        return resultArray;
    }

    /**
     * 为请求了但未返回的项写入默认配置，防止重复请求
     */
    private static void syncRemovedItems(List<String> needRequest, long expireTime, List<String> accepted) {
        try {
            // Only runs when the counts differ. Example: requested [a,b,c] with returned [a]
            // leaves [b,c], which get placeholders. Equal counts skip the step even if the ids do
            // not match.
            if (needRequest.size() != accepted.size()) {
                // Changes the caller's list in place.
                needRequest.removeAll(accepted);
                saveItems(needRequest, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 191) + e.toString());
        }
    }

    /**
     * 以默认优先级存储各项，用于避免再次拉取
     */
    private static void saveItems(List<String> needRequest, long expireTime) {
        try {
            ArrayList<CacheRecord> toInsert = new ArrayList<>();

            // One record per id; an empty list still leads to a save call with an empty batch.
            for (int i = 0; i < needRequest.size(); i++) {
                // 添加为新项
                CacheRecord newItem = new CacheRecord();
                newItem.eventName = needRequest.get(i);
                // 补齐默认优先级
                newItem.timestamp = MAX_PRIORITY;
                newItem.duration = expireTime;

                toInsert.add(newItem);
            }


            // Any exception, such as a null list, is caught and logged, and no records are saved.
            ConfigManager2.getInstance().saveConfigsAsync(toInsert);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 81) + e.toString());
        }
    }

    /**
     * 异步处理回传的数据
     */
    public static void handlePendingMessage(JSONObject response) {
        // Wraps the object so its inner reply string is extracted and parsed off the caller's
        // thread.
        TaskExecutor.execute(new PendingMessageTask(response));
    }

    /**
     * Pulls a reply string out of a JSON object and sends it to parseAsync, which adds one more
     * executor hop.
     */
    static class PendingMessageTask implements Runnable {
        JSONObject response;

        PendingMessageTask(JSONObject response) {
            this.response = response;
        }

        @Override
        public void run() {
            // The non-empty check and the extraction on the next line each read a field named by
            // their own decoded key. An empty result logs the whole object instead of parsing.
            if (!TextUtils.isEmpty(response.optString(Base64DecryptUtils.decrypt(new byte[]{(byte)178,(byte)28,(byte)25,(byte)147,(byte)169}, (byte)92)))) {
                parseAsync(response.optString(Base64DecryptUtils.decrypt(new byte[]{(byte)134,(byte)147,(byte)224,(byte)45,(byte)110}, (byte)92)));
            } else {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{(byte)36,(byte)249,(byte)207,(byte)190,(byte)134,(byte)252,(byte)82,(byte)118,(byte)174,(byte)103,(byte)117,(byte)15,(byte)134,(byte)128,(byte)136,(byte)252,(byte)89,(byte)83,(byte)117,(byte)31,(byte)195,(byte)117,(byte)230,(byte)9,(byte)244,(byte)165}, (byte)57), HexDecryptUtils.decrypt(new byte[]{(byte)180,(byte)25,(byte)218,(byte)67,(byte)180,(byte)241,(byte)212}, (byte)149)+ response.toString());
            }
        }

    }

    /**
     * Receives reply strings posted to the main looper and moves their parsing to TaskExecutor.
     */
    public static class ConfigHandler extends Handler {
        private static final int MSG_CONFIG_RESPONSE = 0;

        /**
         * The constructor is private, so the only instance is the static handler created by the
         * outer class.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 92)+ msg.what);
            // obj 为待解析的字符串
            switch (msg.what) {
                // A message with what = 0 must carry a String in obj; other types fail the cast,
                // which is caught and logged, and a null obj is only logged.
                case MSG_CONFIG_RESPONSE:
                    if (msg.obj != null) {
                        try {
                            String response = (String) msg.obj;
                            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 0)+ response);
                            // Parsing goes to a worker thread so JSON handling and storage stay
                            // off the main thread.
                            TaskExecutor.execute(new ResponseHandleTask(this, response));

                        } catch (Exception e) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 13)+ e.getMessage());
                        }
                    } else {
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 53));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the handler that posted it, but parses with an empty id list, like ResponseParseTask.
     */
    static class ResponseHandleTask implements Runnable {
        ConfigHandler handler;
        String response;

        ResponseHandleTask(ConfigHandler handler, String response) {
            this.handler = handler;
            this.response = response;
        }

        @Override
        public void run() {
            // An empty list means no deadlines are set and no placeholders are written; only the
            // ids in the reply are stored.
            parseResponse(response, Collections.<String>emptyList());
        }

    }

}
