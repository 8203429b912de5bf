/*
 * Gate checks used before reporting. shouldReport requires the first two ids to be non-empty and
 * logTag not to be blacklisted, and gives false on any exception. isAllowed depends only on
 * network connectivity. getRetryInterval reads a per-attempt delay, and the enabled flag is read
 * and written under the class lock.
 */
package com.xiaomi.onetrack.storage2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.Logger2;

public class OneTrackConfig {

    private static String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 59);

    private static volatile boolean enabled = false;

    private static volatile boolean ready = true;

    public static boolean shouldReport() {
        boolean shouldReport = false;

        try {
            // ids needs at least two entries; a shorter array throws, which is caught below and
            // leaves the result false.
            String[] ids = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getIds();
            boolean hasAAID = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
            boolean blacklisted = BlacklistChecker.isBlacklisted(logTag);
            shouldReport =  hasAAID && !blacklisted;
        } catch (Exception e) {
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 89), e);
        }

        return  shouldReport;
    }

    public static boolean isAllowed() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int maxRetryCount) {
        if (Logger2.debugMode) {
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 75));
            // Debug mode skips the lookup and returns a zero interval.
            return 0;
        } else {
            int retryInterval = 60000;
            try {
                // For maxRetryCount 2 this reads the value at 3. A missing entry, a null or a
                // non-Integer value throws and keeps the 60000 default.
                retryInterval = (Integer) ConfigManager.getSampleRates().get(maxRetryCount + 1);
            } catch (Exception ignore) {
                // keep the default interval
            }
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 131) + retryInterval);
            return retryInterval;
        }
    }

    public synchronized static boolean isEnabled() {
        return  enabled;
    }

    public synchronized static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
