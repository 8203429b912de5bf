/*
 * Caches the device OAID in a process-wide singleton and fetches it on demand from a chain of
 * sources. On a device flagged by BlacklistChecker the source is DeviceUtil; otherwise it is
 * DefaultOaidHelper, then FallbackOaidHelper. A non-empty result is kept and returned by later
 * calls. Each fetch attempt, successful or not, counts toward a limit of three, after which the
 * cached value, possibly empty, is returned without asking again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.DefaultOaidHelper;
import com.xiaomi.onetrack.util.ThreadUtil;

public class OaidManager {
    private static final String TAG = "";

    private volatile boolean mLoading;
    private volatile String mOaid;

    private final int MAX_RETRY_COUNT = 3;
    /**
     * Counts fetch attempts across all calls. Once it reaches MAX_RETRY_COUNT, getOaid stops
     * querying sources.
     */
    private volatile int mRetryCount = 0;

    private static volatile OaidManager sInstance;

    public OaidManager() {
        mLoading = false;
        mOaid = "";
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads that skip the lock.
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized (OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isRetryExhausted() {
        return mRetryCount >= MAX_RETRY_COUNT;
    }

    // Returns the cached OAID, or asks the available sources until the attempts run out
    public String getOaid(Context context) {
        synchronized (mOaid) {
            // Main-thread calls fail fast. In debug mode they throw; otherwise they log and return
            // an empty string without touching the cache or the counter.
            if (ThreadUtil.isMainThread()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(
                            HexDecryptUtils.decrypt(new byte[]{}, 203)
                    );
                }

                Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 69));
                return "";
            }

            if (mOaid != null && !mOaid.equals("")) {
                return mOaid;
            }

            if (isRetryExhausted()) {
                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 28));
                return mOaid;
            }

            // On flagged devices, DeviceUtil's result is stored as is and the attempt is counted.
            // The two helpers are not asked.
            if (BlacklistChecker.isBlacklisted()) {
                mOaid = DeviceUtil.getOaid(context);
                mRetryCount++;
                return mOaid;
            }

            String oaid = new DefaultOaidHelper().getOaid(context);
            if (oaid != null && !oaid.equals("")) {
                mOaid = oaid;
                mRetryCount++;
                return oaid;
            }

            oaid = new FallbackOaidHelper().getOaid(context);
            if (oaid != null && !oaid.equals("")) {
                mOaid = oaid;
                mRetryCount++;
                return oaid;
            }

            // When both helpers come back empty, the failed attempt still counts. After three such
            // calls the counter goes 0, 1, 2, 3, and the fourth call returns the empty cache at
            // once.
            mRetryCount++;
            return mOaid;
        }
    }
}
