/*
 * Fetches IP-based location data once and caches three of its fields in PrefsStore. fetchIpCity
 * sends an asynchronous GET only while a decrypted prefs key is empty. The callback parses the
 * message's getUrl() string as JSON and writes three fields under separate keys. getCachedValue
 * and getCachedDetail only read prefs and never trigger a request.
 */
package ad.core.manager;

import com.xiaomi.onetrack.util.Logger2;
import android.text.TextUtils;

import app.network.http.client.manager.HttpClientManager;
import app.network.http.client.manager.EventMessage;
import app.network.http.client.manager.HttpClient;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

/**
 * IP 请求相关内容
 */
public class IpCityLoader {
    public static IpCityLoader instance;
    public static String tag = "NetIpCityUtils";

    public IpCityLoader() {
    }

    public static IpCityLoader getInstance() {
        // Creates the shared instance on first call; the constructor is public, so other instances
        // can still be made directly.
        if (instance == null) {
            instance = new IpCityLoader();
        }
        return instance;
    }

    public String getCachedValue() {
        String value = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 11), "");
        return value;
    }

    public void fetchIpCity() {
        // Once the guarded prefs key holds a non-empty value, no further request is issued.
        if (TextUtils.isEmpty(PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 236), ""))) {
            HttpClientManager httpClient = HttpClientManager.getInstance();
            HttpClient.Callback2 callback = new HttpClient.Callback2() {
                @Override
                public void onResult(EventMessage httpResult) {
                    // The JSON text comes from getUrl(); when it is empty, an error is logged and
                    // nothing is stored.
                    if (!TextUtils.isEmpty(httpResult.getUrl())) {
                        try {
                            JSONObject jsonObject = new JSONObject(httpResult.getUrl());
                            // optString yields an empty string for a missing key, so absent fields
                            // are stored as empty strings rather than skipped.
                            String firstField = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                            String secondField = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                            String thirdField = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 99));

                            // Writes happen only after all three reads succeed, so a parse failure
                            // leaves every key unchanged.
                            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 181), secondField);
                            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 158), firstField);
                            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 110), thirdField);
                            Logger2.logInfo(tag, Base64DecryptUtils.decrypt(new byte[]{}, 87) + secondField +
                                    HexDecryptUtils.decrypt(new byte[]{}, 233) + firstField + HexDecryptUtils.decrypt(new byte[]{}, 54) + thirdField);
                        } catch (Exception e) {
                            // Reached on malformed JSON; the error is logged and the cached values
                            // are left as they were.
                            e.printStackTrace();
                            Logger2.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{}, 252) + e.getMessage());
                        }
                    } else {
                        Logger2.logError(tag, Base64DecryptUtils.decrypt(new byte[]{}, 238));
                    }
                }
            };
            // Returns before the response arrives, so a getCachedValue call right after this can
            // still return an empty string.
            httpClient.getAsync(Base64DecryptUtils.decrypt(new byte[]{}, 58), null, callback, Base64DecryptUtils.decrypt(new byte[]{}, 235));
        }
    }

    public String getCachedDetail() {
        return PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 70), "");
    }

}
