/*
 * Holds a shared set of analytics settings backed by PrefsStore. Counters, intervals and ids are
 * read straight from preferences, with a default when nothing is stored. paramMap, commonParams
 * and eventRecords live in memory and are mirrored to preferences as JSON text by their load and
 * save methods, so a load call must run after a restart before those maps hold anything.
 * recordEvent writes pending events to preferences, and flushPendingEvents later moves them into
 * EventRepository. The class also has gzip helpers and an asset reader that decodeConfig chains to
 * unpack a bundled config, and reportEvent, which turns an item name and a string map into tracked
 * events through EventTracker.
 */
package app.net.http.stats.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.lifecycle.hook.ContextProvider;
import app.lifecycle.hook.StatsReporter;
import ad.core.manager.CipherUtils;
import ad.core.manager.ClickManager;
import ad.core.manager.DigestUtil;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;
import ad.core.manager.TimeSync;
import app.net.http.stats.common.StatsDefaults;
import app.json.payload.EventTracker;
import app.net.http.stats.report.EventRepository;

/**
 * 配置管理器
 */
public class AdConfig {

    /**
     * Shared instance, created on the first getInstance call; every caller then reads and writes
     * the same three maps.
     */
    public static AdConfig instance;

    //参数
    public HashMap<String, Object> paramMap = new HashMap<>();
    //公共参数
    public HashMap<String, Object> commonParams = new HashMap<>();
    //事件记录
    public HashMap<String, Map<String, Object>> eventRecords = new HashMap<>();

    //单例模式
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * 是否开启分析
     *
     * @return boolean
     */
    public boolean isEnabled() {
        // Defaults to false, so analysis stays off until the stored flag has been written as true.
        return PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 140), false);
    }

    /**
     * 保存int值
     *
     * @param name  key名称
     * @param value 值
     */
    public void saveInt(String name, int value) {
        PrefsStore.putInt(name, value);
    }

    /**
     * 自增加
     *
     * @param key   key
     * @param value 值
     */
    public synchronized int increaseCounter(String key, int value) {
        // The read, add and write happen under this instance's lock, so concurrent calls through
        // this method do not lose updates. A key that was never written starts at 0, so a first
        // call with value 3 stores and returns 3.
        int current = PrefsStore.getInt(key, 0);
        current = current + value;
        PrefsStore.putInt(key, current);
        return current;
    }

    /**
     * 获取启动次数
     *
     * @return int
     */
    public int getLaunchCount() {
        // Falls back to 1, not 0, when no launch count has been stored.
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 232), 1);
    }

    /**
     * 获取上传event间隔
     *
     * @return int
     */
    public int getUploadInterval() {
        // Falls back to 30 when nothing is stored.
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 200), 30);
    }

    /**
     * 获取重试间隔
     *
     * @return int
     */
    public int getRetryInterval() {
        // Falls back to 60 when nothing is stored.
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 228), 60);
    }

    /**
     * 获取渠道信息
     *
     * @return String
     */
    public String getAppChannel() {
        String channel = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 16), "");
        // A missing or empty stored channel falls back to DeviceProfile.encryptValue on two fixed
        // arguments. The fallback is not saved, so it is worked out again on each call.
        if (TextUtils.isEmpty(channel)) {
            return DeviceProfile.encryptValue(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 113));
        }
        return channel;
    }

    /**
     * 获取会话ID,未保存时返回默认值
     *
     * @return String
     */
    public String getSessionId() {
        String sessionId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 207), "");
        // A missing or empty stored id is replaced by StatsDefaults.defaultSessionId, so callers
        // get the default rather than an empty string.
        if (TextUtils.isEmpty(sessionId)) {
            return StatsDefaults.defaultSessionId;
        }
        return sessionId;
    }

    /**
     * 获取设备zid
     *
     * @return String
     */
    public String getDeviceZid(Context context) {
        String deviceZid = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 16), "");
        try {
            // When nothing is stored, the id is asked from UMConfigure and a non-empty answer is
            // saved to preferences. An empty answer returns "". If the call throws, the trace is
            // printed and the empty stored value is returned.
            if (TextUtils.isEmpty(deviceZid)) {
                deviceZid = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(deviceZid)) {
                    PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 54), deviceZid);
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceZid;
    }

    /**
     * 获取appKey
     *
     * @return key
     */
    public String getAppKey() {
        // Returns an empty string when no key has been stored.
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148), "");
    }

    //记录最后的活跃时间
    public void recordLastActive() {
        // Wall-clock milliseconds, later read back by buildTimeStats to measure idle time.
        EventTracker.getInstance().lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 构建时间统计信息
     *
     * @return HashMap<String, Object>
     */
    public HashMap<String, Object> buildTimeStats(String ids, int duration) {
        HashMap<String, Object> tmp = new HashMap<>();
        // Milliseconds since the last recordLastActive, measured against the TimeSync clock and
        // cast to int. A negative gap, such as when the synced clock is behind the stored time, is
        // clamped to zero.
        int lastTime = (int) (TimeSync.getInstance().now().getTime() - EventTracker.getInstance().lastActiveTime);
        if(lastTime<0) lastTime=0;
        tmp.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), lastTime);
        // A duration of 0 means it must be worked out: seconds since StatsReporter.getStartTime().
        // The subtraction is cast to int before dividing, so a start 5,500 ms ago gives 5.
        if(duration == 0){
            duration=(int)(TimeSync.getInstance().now().getTime()- StatsReporter.getStartTime())/1000;
        }

        // Durations over 40 are capped. Two entries are set to 40 and a third marker entry is
        // added. Otherwise the duration itself is stored under two keys. For example, 75 gives 40,
        // 40 and the marker, while 12 gives 12 and 12.
        if (duration > 40) {
            tmp.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), 40);
            tmp.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), 40);
            tmp.put(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        } else {
            tmp.put(HexDecryptUtils.decrypt(new byte[]{}, 133), duration);
            tmp.put(HexDecryptUtils.decrypt(new byte[]{}, 5), duration);
        }
        return tmp;
    }

    /**
     * 加载保存的request请求参数,操作持久化
     */
    public void loadParams() {
        try {
            // Merges the stored JSON into paramMap without clearing it first, so stored keys
            // overwrite in-memory ones and other keys stay. A parse error is logged and may leave
            // the merge partly done.
            String text = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 170), "");
            if (!TextUtils.isEmpty(text)) {
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 28) + (text));
                JSONObject jso = new JSONObject(text);
                Iterator<String> iterator = jso.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    paramMap.put(key, jso.get(key));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 38) + e);
        }
    }

    //持久化参数
    public void saveParams() {
        // An empty map is not written, so emptying paramMap in memory leaves the last stored copy
        // in preferences.
        if (paramMap != null && paramMap.size() > 0) {
            JSONObject obj = new JSONObject(paramMap);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 41), obj.toString());
        }
    }

    /**
     * 记录事件
     *
     * @param eventId 事件ID
     * @param params  参数集合
     */
    public void recordEvent(String eventId, Map<String, Object> params) {
        try {
            if (params != null && params.size() > 0 && eventRecords != null) {
                // The record key is eventId plus the current milliseconds, so repeats of one id
                // keep separate entries unless two land in the same millisecond, where the later
                // one replaces the earlier. The whole map is serialised and written on each call,
                // so the cost grows with the number of pending records. Null or empty params store
                // nothing, but the debug log still runs.
                long ct = System.currentTimeMillis();
                eventRecords.put(eventId + ct, params);
                JSONObject obj = new JSONObject(eventRecords);
                PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 114), obj.toString());
            }
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 3) + eventId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载参数集合
     */
    public void loadEventRecords() {
        try {
            // Each stored value is parsed back through parseToMap into a flat map. A value that
            // fails to parse becomes an empty map rather than stopping the loop. Entries already
            // in memory under the same key are replaced.
            String text = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 45), "");
            if (!TextUtils.isEmpty(text)) {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 11) + (text));
                JSONObject jso = new JSONObject(text);
                Iterator<String> iterator = jso.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jso.get(key);
                    HashMap<String, Object> tem = parseToMap(value.toString());
                    if (eventRecords != null) {
                        eventRecords.put(key, tem);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 145) + e);
        }
    }


    /**
     * 加载保存的公共参数
     */
    public void loadCommonParams() {
        try {
            // Same merge as loadParams, but into commonParams.
            String text = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 250), "");
            if (!TextUtils.isEmpty(text)) {
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 1) + (text));
                JSONObject jso = new JSONObject(text);
                Iterator<String> iterator = jso.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    commonParams.put(key, jso.get(key));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 47) + e);
        }
    }

    //持久化公共参数
    public void saveCommonParams() {
        // As with saveParams, an empty map leaves the stored copy unchanged.
        if (commonParams != null && commonParams.size() > 0) {
            JSONObject obj = new JSONObject(commonParams);
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 123), obj.toString());
        }
    }

    /**
     * 设置并保存公共的参数集合
     */
    public void setCommonParams(Map<String, Object> params) {
        try {
            // Replaces rather than merges: the old common params are cleared, the new ones are
            // copied in and the result is persisted. Null or empty input leaves the existing set
            // untouched.
            if (params != null && params.size() > 0) {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 216) + (params));
                if (commonParams != null) {
                    commonParams.clear();
                    commonParams.putAll(params);
                    saveCommonParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 218) + e);
        }
    }

    /**
     * 刷新事件
     */
    public void flushPendingEvents() {
        try {
            // Each stored record is parsed again and passed to EventRepository.saveEvent. The id
            // comes from one field of the record, and the record is re-serialised as JSON. If any
            // step throws, the clearing below is skipped and the in-memory records remain.
            String text = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 182), "");
            if (!TextUtils.isEmpty(text)) {
                JSONObject jso = new JSONObject(text);
                Iterator<String> iterator = jso.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jso.get(key);
                    HashMap<String, Object> tem = parseToMap(value.toString());
                    EventRepository.getInstance().saveEvent(String.valueOf(tem.get(HexDecryptUtils.decrypt(new byte[]{}, 40))), new JSONObject(tem).toString());
                }
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 250), "");
                eventRecords.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * byte[] 解压缩
     */
    public static byte[] decompress(byte[] data) {
        // Reads the gzip stream in 1 KB chunks into a growing buffer. output is set only after the
        // whole stream has been read, so a null, corrupt or non-gzip input is logged and returns
        // null.
        byte[] output = null;
        ByteArrayInputStream bais = null;
        byte[] buf = null;
        int len = 0;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bais);
            buf = new byte[1024];
            baos = new ByteArrayOutputStream();
            while ((len = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, len);
            }
            output = baos.toByteArray();
            baos.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 243) + e);
            } catch (Throwable logFailure) {
                // 记录日志失败时仍关闭流,然后抛出
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (gzip != null) {
                        gzip.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Throwable closeFailure) {
                    closeFailure.printStackTrace();
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 242) + closeFailure);
                }
                // Rethrows the logging error once the streams have been closed.
                throw logFailure;
            }
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (Throwable closeFailure) {
                closeFailure.printStackTrace();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 123) + closeFailure);
            }
            return output;
        }
        // Reached only when the try block finished without an exception, so all three streams are
        // non-null here.
        try {
            baos.close();
            gzip.close();
            bais.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 121) + e);
        }
        return output;
    }

    /**
     * Gzips the string's bytes in the platform default charset. The output buffer starts at the
     * input's length, and the method returns null if an IOException occurs.
     */
    public byte[] compress(String args) {

        ByteArrayOutputStream out = new ByteArrayOutputStream(args.getBytes().length);
        byte[] result = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(args.getBytes());
            gzip.close();
            result = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //参数转化成map
    public final HashMap<String, Object> parseToMap(String text) {
        // Copies only top-level keys, so nested objects stay as JSONObject values. Invalid text
        // gives an empty or partly filled map instead of throwing.
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject jso = new JSONObject(text);
            Iterator<String> iterator = jso.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jso.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return map;
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            // A missing service reports false, but any exception falls through and reports true.
            // Otherwise an active network must exist and report itself available.
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 225) + e);
        }
        return true;
    }


    // 读取配置文件内容
    public byte[] readAsset(String fileName, Context context) {
        byte[] buffer = null;
        // Reads only when ClickManager.assetExists confirms the asset. Otherwise, or on an
        // IOException, null is returned. The buffer is sized by available() and filled by one read
        // call.
        if (ClickManager.assetExists(fileName, context)) {
            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();

            }

        }
        return buffer;
    }


    /**
     * 解码读取的配置表
     */
    public String decodeConfig(String fileName) {
        String contents = "";
        // The asset name is the md5 of the package signature hash, so the same asset is read
        // whatever fileName is passed. fileName is used only as the second argument to
        // CipherUtils.decrypt.
        String obName = DigestUtil.md5(DeviceProfile.getPackageSignatureHash());
        try {
            byte[] info = readAsset(obName, ContextProvider.getInstance().getContext());
            if (info != null) {
                // The steps are read, gunzip, convert the bytes to a String in the default
                // charset, then decrypt. A missing asset returns "". A null from decompress makes
                // new String throw, which the catch turns into "".
                contents = CipherUtils.decrypt(new String(decompress(info)), fileName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 175) + e);
        }
        return contents;
    }

    /**
     * 参数更新
     */
    public void updateParams(String paramsJson) {
        // Logs the raw input before parsing it.
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 212) + ((paramsJson)));
        try {
            if (!TextUtils.isEmpty(paramsJson)) {
                JSONObject jso = new JSONObject(paramsJson);
                Iterator<String> iterator = jso.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jso.get(key);
                    paramMap.put(key, value);
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 152) + key + Base64DecryptUtils.decrypt(new byte[]{}, 51) + value);
                }
            }
            // Persists after the merge even for empty input; that is a no-op while paramMap is
            // still empty.
            saveParams();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 118) + e);
        }
    }

    public void reportEvent(String item, HashMap<String, String> map) {
        // action stays empty unless item matches one of six fixed names. An unmatched item is
        // tracked under its own name in the else branch at the end.
        String action = "";
        HashMap<String, Object> params = new HashMap<>();
        if (item.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
            action = Base64DecryptUtils.decrypt(new byte[]{}, 124);
        } else if (item.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
            action = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        } else if (item.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
            action = HexDecryptUtils.decrypt(new byte[]{}, 159);
        } else if (item.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
            action = Base64DecryptUtils.decrypt(new byte[]{}, 19);
        } else if (item.equals(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
            action = HexDecryptUtils.decrypt(new byte[]{}, 30);
        } else if (item.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
            action = HexDecryptUtils.decrypt(new byte[]{}, 161);
        }
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // One fixed key is dropped from the params.
            if (HexDecryptUtils.decrypt(new byte[]{}, 123).equals(key)) {
                continue;
            }
            String temp = map.get(key);
            // Values whose key contains a fixed substring become Integer when they parse, so "42"
            // becomes 42, while "4.2" or "abc" stay strings. All other values are copied as
            // strings.
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 115)) && !TextUtils.isEmpty(temp)) {
                //将字符转为数字
                try {
                    params.put(key, Integer.valueOf(temp));
                } catch (Exception ex) {
                    params.put(key, temp);
                }
            } else {
                params.put(key, temp);
            }

        }

        if (action.length() > 0) {
            // Three specific items also send an extra event, whose name joins a fixed prefix, one
            // map value, a fixed separator and the action.
            if (item.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)) || item.equals(HexDecryptUtils.decrypt(new byte[]{}, 155)) || item.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                EventTracker.getInstance().trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 221) + map.get(HexDecryptUtils.decrypt(new byte[]{}, 17)) + Base64DecryptUtils.decrypt(new byte[]{}, 104) + action, params);
            }

            String token = map.get(HexDecryptUtils.decrypt(new byte[]{}, 158));
            // tone is a fixed string when the action contains a fixed substring, otherwise the
            // map's token. A missing token is concatenated as "null".
            String tone = action.contains(HexDecryptUtils.decrypt(new byte[]{}, 253)) ? Base64DecryptUtils.decrypt(new byte[]{}, 248) : token;
            // The final event name joins fixed pieces, another map value, tone and the original
            // action, and it is tracked with the same params.
            action = HexDecryptUtils.decrypt(new byte[]{}, 179) + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 174)) + HexDecryptUtils.decrypt(new byte[]{}, 145) + tone + HexDecryptUtils.decrypt(new byte[]{}, 179) + action;
            EventTracker.getInstance().trackEvent(action, params);
        } else {
            EventTracker.getInstance().trackEvent(item, params);
        }
    }

}
