/*
 * Models a tracked analytics event and assembles the JSON payload that accompanies it. An Event
 * carries app id, token, name, priority, params and timestamps, filled either through the nested
 * Builder, whose static getters feed the private constructor, or through the public setters, as
 * EventRecord does. isValid accepts an event only when its params hold two required keys and its
 * appId and token are non-empty. The static builders produce the common payload under the names in
 * EventKeys, one from a stored EventData record and one from the live Configuration and settings.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.LocaleUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SamplingConfig;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.SettingsUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private static final String TAG = null;
    public static final int TYPE_REALTIME = 0;
    public static final int TYPE_PLUGIN = 1;
    public static final int TYPE_ADVERTISING = 2;
    /**
     * Event time, distinct from createTime; EventRecord sets only createTime, so time stays 0
     * unless a setter or Builder assigns it.
     */
    private long time;
    private String appId;
    private String token;
    private String eventName;
    private int priority;
    private JSONObject params;
    private long createTime;

    /**
     * Copies each Builder field without checks, so an event built with no params, appId or token
     * is only rejected later by isValid.
     */
    private Event(Builder builder) {
        this.time = Builder.getTime(builder);
        this.appId = Builder.getAppId(builder);
        this.token = Builder.getToken(builder);
        this.eventName = Builder.getEventName(builder);
        this.priority = Builder.getPriority(builder);
        this.params = Builder.getParams(builder);
        this.createTime = Builder.getCreateTime(builder);
    }

    public Event() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns true only when params is non-null, contains both required keys, and appId and token
     * are both non-empty; any exception thrown during the checks is logged and the event is
     * treated as invalid.
     */
    public boolean isValid() {
        try {
            if (params != null && params.has(HexDecryptUtils.decrypt(new byte[]{}, 199)) &&
                    params.has(HexDecryptUtils.decrypt(new byte[]{}, 23)) &&
                    !TextUtils.isEmpty(appId) &&
                    !TextUtils.isEmpty(token)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 44), e);
        }
        return false;
    }

    /**
     * Delegates with an empty pluginId, so putPluginId falls back to config.getPluginId() for
     * these events.
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook eventHook, SamplingConfig samplingConfig,
                                            boolean isForceOverride, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, config, eventHook, "", samplingConfig, isForceOverride, isAdEvent);
    }

    /**
     * Builds the payload from a stored record: event name, event time, app id, channel and account
     * come from the EventData rather than from config or settings, and the stored time is kept
     * instead of the current clock. Unlike the live variant, it also writes KEY_EXTRA, and it
     * takes the app id from the record whether or not isAdEvent is set.
     */
    public static JSONObject buildEventJsonFromRecord(EventData eventData, Configuration config, OneTrack.IEventHook eventHook, SamplingConfig samplingConfig,
                                                      boolean isForceOverride, boolean isAdEvent) throws JSONException {
        JSONObject data = new JSONObject();
        Context context = AppContext.getContext();
        data.put(Event.EventKeys.KEY_EVENT_NAME, eventData.getEventName());

        // When isForceOverride is true, the whole identity block (device ids, session, plugin id,
        // account, source) is left out; the flag itself is still written under KEY_IS_FORCE
        // further down.
        if (!isForceOverride) {
            // The override switch decides which international setting applies: when
            // BlacklistChecker's override is enabled its value wins over config.isInternational().
            // International events get only a GAID, and only for recommend events; otherwise UDID
            // and OAID are written.
            if (BlacklistChecker.isOverrideEnabled() ? BlacklistChecker.isInternationalOverride() : config.isInternational()) {
                // A null hook means no GAID is attached, even for international events.
                if (eventHook != null && eventHook.isRecommendEvent(eventData.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    // An empty GAID is skipped rather than written as an empty value.
                    if (!TextUtils.isEmpty(gaid)) {
                        data.put(Event.EventKeys.KEY_DEVICE_ID_EXTRA, gaid);
                    }
                }
            } else {
                data.put(Event.EventKeys.KEY_DEVICE_ID, DeviceUtil.getUdid(context));
                data.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            data.put(Event.EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            data.put(Event.EventKeys.KEY_PLUGIN_ID, config.getPluginId());

            // Account fields are written only as a pair; if either id or name is empty, neither
            // key appears.
            if (!TextUtils.isEmpty(eventData.getAccountId()) && !TextUtils.isEmpty(eventData.getAccountName())) {
                data.put(Event.EventKeys.KEY_ACCOUNT_ID, eventData.getAccountId());
                data.put(Event.EventKeys.KEY_ACCOUNT_NAME, eventData.getAccountName());
            }
            data.put(Event.EventKeys.KEY_SOURCE, BlacklistChecker.getSource());
        }
        data.put(Event.EventKeys.KEY_IS_AD, isAdEvent);
        data.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        data.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        data.put(EventKeys.KEY_PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 40));
        data.put(EventKeys.KEY_SDK_VERSION, BlacklistChecker.getSdkVersion());
        data.put(EventKeys.KEY_NETWORK_TYPE, BlacklistChecker.getNetworkType());
        data.put(EventKeys.KEY_APP_VERSION, BlacklistChecker.getAppVersion());
        data.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        data.put(EventKeys.KEY_EVENT_TIME, eventData.getTime());
        data.put(EventKeys.KEY_UPTIME, BlacklistChecker.getUptime());
        data.put(EventKeys.KEY_NETWORK, NetworkUtils.getNetworkType(context).toString());
        data.put(EventKeys.KEY_CARRIER, BlacklistChecker.getCarrier());
        data.put(EventKeys.KEY_BUILD, HexDecryptUtils.decrypt(new byte[]{}, 2));
        data.put(EventKeys.KEY_APP_ID, eventData.getAppId());
        data.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        // Falls back to a fixed default channel when the record carries none or an empty one.
        String channel = TextUtils.isEmpty(eventData.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 121) : eventData.getChannel();
        data.put(EventKeys.KEY_CHANNEL, channel);

        // A null mode defaults to OneTrack.Mode.APP, so the mode key is always present.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        data.put(EventKeys.KEY_MODE, mode.getType());
        data.put(EventKeys.KEY_LOCALE, LocaleUtils.formatLocale(SettingsUtils.getLocale()));
        // The debug key is present only while debug logging is on; this method does not write it
        // as false.
        if (Logger2.debugEnabled) {
            data.put(EventKeys.KEY_DEBUG, true);
        }
        // samplingConfig is dereferenced unconditionally, so callers must pass a non-null one.
        data.put(EventKeys.KEY_SAMPLING_RATE, samplingConfig.getSamplingRate());
        data.put(EventKeys.KEY_PROCESS_ID, DeviceUtil.getProcessId());
        data.put(EventKeys.KEY_IS_FORCE, isForceOverride);

        data.put(EventKeys.KEY_EXTRA, Base64DecryptUtils.decrypt(new byte[]{}, 87));
        return data;
    }

    /**
     * Builds the payload for a live event: the event time is the current clock at build time,
     * account comes from SettingsUtils, channel and mode from config. For ad events the app id is
     * config.getAdEventAppId(), otherwise config.getAppId().
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration config, OneTrack.IEventHook eventHook, String pluginId, SamplingConfig samplingConfig,
                                                      boolean isForceOverride, boolean isAdEvent) throws JSONException {
        JSONObject data = new JSONObject();
        Context context = AppContext.getContext();
        data.put(EventKeys.KEY_EVENT_NAME, eventName);
        if (!isForceOverride) {
            if (BlacklistChecker.isOverrideEnabled() ? BlacklistChecker.isInternationalOverride() : config.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        data.put(EventKeys.KEY_DEVICE_ID_EXTRA, gaid);
                    }
                }
            } else {
                data.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getUdid(context));
                data.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            data.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // An explicit pluginId wins over the configured one; see putPluginId.
            putPluginId(data, config, pluginId);
            putUserInfo(data, context);
            data.put(EventKeys.KEY_SOURCE, BlacklistChecker.getSource());
        }
        data.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        data.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        data.put(EventKeys.KEY_PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 44));
        data.put(EventKeys.KEY_SDK_VERSION, BlacklistChecker.getSdkVersion());
        data.put(EventKeys.KEY_NETWORK_TYPE, BlacklistChecker.getNetworkType());
        data.put(EventKeys.KEY_APP_VERSION, BlacklistChecker.getAppVersion());
        data.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());
        // Stamped when the payload is built, unlike the record variant, which keeps the stored
        // event time.
        data.put(EventKeys.KEY_EVENT_TIME, System.currentTimeMillis());
        data.put(EventKeys.KEY_UPTIME, BlacklistChecker.getUptime());
        data.put(EventKeys.KEY_NETWORK, NetworkUtils.getNetworkType(context).toString());
        data.put(EventKeys.KEY_CARRIER, BlacklistChecker.getCarrier());
        data.put(EventKeys.KEY_BUILD, HexDecryptUtils.decrypt(new byte[]{}, 36));
        // Ad events are reported under a separate app id; KEY_IS_AD is written right after so the
        // two stay consistent.
        if (isAdEvent) {
            data.put(Event.EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            data.put(EventKeys.KEY_APP_ID, config.getAppId());
        }
        data.put(Event.EventKeys.KEY_IS_AD, isAdEvent);
        data.put(EventKeys.KEY_PROCESS_NAME, AppContext.getProcessName());
        // Same fallback as the record variant: an empty configured channel is replaced by a fixed
        // default.
        String channel = TextUtils.isEmpty(config.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 146) : config.getChannel();
        data.put(EventKeys.KEY_CHANNEL, channel);

        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        data.put(EventKeys.KEY_MODE, mode.getType());
        data.put(EventKeys.KEY_LOCALE, LocaleUtils.formatLocale(SettingsUtils.getLocale()));
        if (Logger2.debugEnabled) {
            data.put(EventKeys.KEY_DEBUG, true);
        }
        data.put(EventKeys.KEY_SAMPLING_RATE, samplingConfig.getSamplingRate());
        data.put(EventKeys.KEY_PROCESS_ID, DeviceUtil.getProcessId());
        // Written on every path, so receivers can tell whether the identity block was deliberately
        // left out.
        data.put(EventKeys.KEY_IS_FORCE, isForceOverride);
        return data;
    }

    /**
     * Reads the signed-in account from SettingsUtils; both id and name must be non-empty or
     * neither key is written.
     */
    private static void putUserInfo(JSONObject data, Context context) throws JSONException {
        String accountId = SettingsUtils.getAccountId();
        String accountName = SettingsUtils.getAccountName();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            data.put(EventKeys.KEY_ACCOUNT_ID, accountId);
            data.put(EventKeys.KEY_ACCOUNT_NAME, accountName);
        }
    }

    /**
     * Example: pluginId "" writes config.getPluginId(), while pluginId "p1" writes "p1" whatever
     * the config holds; a null pluginId also counts as empty.
     */
    private static void putPluginId(JSONObject data, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            data.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            data.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Field names under which both payload builders write each value; being static, each name is
     * computed once when this class is first initialised.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        public static String KEY_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        public static String KEY_OAID = Base64DecryptUtils.decrypt(new byte[]{}, 241);
        public static String KEY_IMEI = HexDecryptUtils.decrypt(new byte[]{}, 181);
        public static String KEY_DEVICE_ID_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 154);
        public static String KEY_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 167);
        public static String KEY_SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 99);
        public static String KEY_DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 25);
        public static String KEY_OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        public static String KEY_PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        public static String KEY_SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 218);
        public static String KEY_NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 197);
        public static String KEY_APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 140);
        public static String KEY_APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 31);
        public static String KEY_PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 154);
        public static String KEY_PROCESS_NAME = HexDecryptUtils.decrypt(new byte[]{}, 159);
        public static String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 128);
        public static String KEY_EVENT_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 198);
        public static String KEY_UPTIME = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        public static String KEY_NETWORK = HexDecryptUtils.decrypt(new byte[]{}, 237);
        public static String KEY_CARRIER = HexDecryptUtils.decrypt(new byte[]{}, 146);
        public static String KEY_PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 130);
        public static String KEY_BUILD = Base64DecryptUtils.decrypt(new byte[]{}, 19);
        public static String KEY_ACCOUNT_ID = HexDecryptUtils.decrypt(new byte[]{}, 129);
        public static String KEY_ACCOUNT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 6);
        public static String KEY_SOURCE = HexDecryptUtils.decrypt(new byte[]{}, 74);
        public static String KEY_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        public static String KEY_LOCALE = Base64DecryptUtils.decrypt(new byte[]{}, 170);
        public static String KEY_DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 213);
        public static String KEY_SAMPLING_RATE = HexDecryptUtils.decrypt(new byte[]{}, 98);
        public static String KEY_PROCESS_ID = HexDecryptUtils.decrypt(new byte[]{}, 94);
        public static String KEY_IS_AD = HexDecryptUtils.decrypt(new byte[]{}, 182);
        public static String KEY_IS_FORCE = HexDecryptUtils.decrypt(new byte[]{}, 230);
        public static String KEY_RESERVED = HexDecryptUtils.decrypt(new byte[]{}, 251);
        public static String KEY_EXTRA = HexDecryptUtils.decrypt(new byte[]{}, 51);
    }

    /**
     * Mutable staging object whose setters return this for chaining. build() copies the current
     * field values into a new Event, so reassigning a Builder field afterwards leaves that event
     * unchanged, but the params JSONObject is shared by reference between the two.
     */
    public static class Builder {
        private long time;
        private String appId;
        private String token;
        private String eventName;
        private int priority;
        private JSONObject params;
        private long createTime;

        // Static accessors read by Event's private constructor
        public static long getTime(Builder builder) {
            return builder.time;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * Each call creates a separate Event, so one Builder can produce several events that share
         * the same params object.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
