/*
 * Walks a JSON list of config entries and, for each qualifying key, posts a delayed message to
 * RemoteConfigFetcher's handler so that key is requested later. A key qualifies when its threshold
 * is positive and exceeds the current value from ConfigManager2, RemoteConfigFetcher.shouldRequest
 * returns true for it, and it is not yet marked true in RemoteConfigFetcher's valid cache. Marking
 * the key right after posting keeps later runs from scheduling it again.
 */
package com.xiaomi.onetrack.storage2;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PendingMessageTask implements Runnable {

    public final JSONObject payload;

    public PendingMessageTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 118));
        JSONArray list = payload.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 33));
        // A payload without the list ends the task with no work done.
        if (list == null) return;
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            String key = obj == null ? "" : obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 79) + key);
            // Entries that are not objects, or that have an empty key, are skipped.
            if (TextUtils.isEmpty(key)) continue;

            int threshold = obj == null ? 0 : obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 122));
            int currentRate = ConfigManager2.getInstance().getIntConfig(key);
            boolean isTimeOut = RemoteConfigFetcher.shouldRequest(key);
            boolean isEverRequested = false;
            // containsKey guards the Boolean unboxing when the key is absent. A key stored as
            // false counts as never requested.
            if (RemoteConfigFetcher.getValidCache().containsKey(key) && (Boolean) RemoteConfigFetcher.getValidCache().get(key)) {
                isEverRequested = true;
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 15) + (currentRate + Base64DecryptUtils.decrypt(new byte[]{}, 191) + threshold + Base64DecryptUtils.decrypt(new byte[]{}, 24) + isTimeOut + HexDecryptUtils.decrypt(new byte[]{}, 233) + isEverRequested));

            // Example: threshold 5, current value 3, shouldRequest true and key not yet marked
            // means the key is scheduled. A threshold of 0, or a current value of 5, means it is
            // skipped.
            if (threshold > 0 && threshold > currentRate && isTimeOut && !isEverRequested) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = key;
                // The delay is uniformly random from 0 up to 1,800,000 ms (30 minutes), which
                // spreads requests out. For example, Math.random() returning 0.5 gives 900,000 ms.
                long delayMillis = (long) (Math.random() * 1.8E06);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 157) + (delayMillis + Base64DecryptUtils.decrypt(new byte[]{}, 174)));
                RemoteConfigFetcher.getHandler().sendMessageDelayed(msg, delayMillis);
                // The key is marked right after posting, so a repeated run before the message is
                // handled does not post it twice.
                RemoteConfigFetcher.getValidCache().put(key, true);
            }
        }
    }
}
