/*
 * Supplies a two-element ID array read from a JSON config held by one process-wide instance.
 * getIds calls getConfig, which tries the in-memory cache first, then the copy persisted through
 * SettingsUtils and decrypted with KeyStoreCipher, and finally fetchConfig. fetchConfig sends the
 * server a fresh AES key wrapped with RSA, decrypts the reply's payload with that key, and keeps
 * the result in cachedConfig and, re-encrypted, in settings with a timestamp.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String KEY_NAME_B = Base64DecryptUtils.decrypt(new byte[]{}, 190);
    private static final String KEY_NAME_C = HexDecryptUtils.decrypt(new byte[]{}, 98);
    private static final String KEY_NAME_D = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private static final String KEY_NAME_E = HexDecryptUtils.decrypt(new byte[]{}, 65);
    /**
     * Returned when the blacklist check matches but never stored in cachedConfig, so each later
     * getConfig with nothing persisted runs fetchConfig again.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private JSONObject cachedConfig = null;
    /**
     * Shared result buffer: getIds overwrites and returns this same array each call, so a caller
     * holding it sees later values.
     */
    private String[] ids = new String[2];
    private Context context;

    private ConfigManager() {
        this.context = AppContext.getContext();
    }

    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void logIdState() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.ids[0]) || TextUtils.isEmpty(this.ids[1])) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 218));
            } else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 76));
            }
        }
    }

    private JSONObject getConfig() {
        // A successful load from settings is cached so decryption happens once; fetchConfig sets
        // cachedConfig itself on success.
        JSONObject jsonObject = this.cachedConfig;
        if (jsonObject == null && (jsonObject = loadConfig()) != null) {
            this.cachedConfig = jsonObject;
        }
        return jsonObject == null ? fetchConfig() : jsonObject;
    }

    private JSONObject loadConfig() {
        String encryptedConfigStr;
        try {
            encryptedConfigStr = SettingsUtils.getConfigData();
            // Empty stored data means nothing was persisted yet; returning null, like any decrypt
            // or parse failure below, sends getConfig on to fetchConfig.
            if (TextUtils.isEmpty(encryptedConfigStr))
                return null;
            String decConfigStr = KeyStoreCipher.decrypt(context, encryptedConfigStr);
            return new JSONObject(decConfigStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave writes to the shared ids array.
     */
    public synchronized String[] getIds() {
        JSONObject config = getConfig();
        // A null config gives empty strings, and optString also returns an empty string for a
        // missing key, as with EMPTY_CONFIG.
        this.ids[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 230)) : "";
        this.ids[1] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 147)) : "";
        logIdState();
        return this.ids;
    }

    public JSONObject fetchConfig() {
        try {
            if (BlacklistChecker.isBlacklisted(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                return EMPTY_CONFIG;
            } else {
                // This AES key lives only for the request: the server receives it RSA-encrypted
                // and encoded, and the same bytes decrypt its reply.
                byte[] secretkey = AesCipher.generateKey();
                byte[] encryptedKey = RsaUtils.encrypt(secretkey);
                String encodedKey = CodecUtils.encode(encryptedKey);
                Map<String, String> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 159), encodedKey);
                String response = HttpUtils.postForm(AppInfoProvider.getInstance().getConfigUrl(), params, true);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jSONObject = new JSONObject(response);
                    int errCode = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    JSONObject dataObj = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 15));
                    // Anything but a zero error code with a data object stores nothing, and the
                    // method returns whatever was cached before.
                    if (errCode == 0 && dataObj != null) {
                        String enPayload = dataObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 48));
                        String sign = dataObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                        if (!TextUtils.isEmpty(enPayload) && !TextUtils.isEmpty(sign)) {
                            // The decrypted bytes are re-encoded with CodecUtils so they fit in a
                            // JSON string beside the server's signature, kept as received.
                            String payload = CodecUtils.encode(AesCipher.decrypt(CodecUtils.decode(enPayload), secretkey));
                            JSONObject config = new JSONObject();
                            config.put(HexDecryptUtils.decrypt(new byte[]{}, 206), payload);
                            config.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), sign);
                            cachedConfig = config;
                            // Persisting the encrypted copy lets a later loadConfig restore it
                            // without a network call.
                            SettingsUtils.setConfigData(KeyStoreCipher.encrypt(context, config.toString()));
                            SettingsUtils.setConfigUpdateTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 232) + e.toString());
        }
        // Null when no config was ever obtained, which makes getIds yield empty IDs.
        return this.cachedConfig;
    }
}
