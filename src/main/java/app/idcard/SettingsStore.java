/*
 * Singleton that reads and writes string entries in PrefsStore under fixed keys. Numbers are
 * stored as text.
 */
package app.idcard;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.manager.PrefsStore;

public class SettingsStore {
    public static SettingsStore instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getStoredValue() {
        return PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 7), "");
    }

    public String getStoredName() {
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 113), "");
    }

    public void setStoredValue(String value) {
        // Appending "" turns a null value into the string "null".
        PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 80), value + "");
    }

    public void setStoredName(String name) {
        PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 224), name + "");
    }

    public void setStoredCount(int count) {
        // The count is stored as its decimal text, so 5 is saved as "5".
        PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 162), count + "");
    }
}
