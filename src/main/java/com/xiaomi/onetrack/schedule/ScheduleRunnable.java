/*
 * Starts the retry handler held by the given RetryReceiver and, when the network is connected,
 * queues upload messages for event types 0, 1 and 2, each delayed by its configured retry
 * interval.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;

public class ScheduleRunnable implements Runnable {
    public final RetryReceiver holder;

    public ScheduleRunnable(RetryReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // start runs before the connectivity check, so it happens even when offline or when the
        // check throws.
        holder.handler.start();
        try {
            boolean isConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{-122, -10, -102, -11, -108, -16, -92, -51, -96, -59, -73}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 93) + isConnected);
            if (isConnected) {
                int[] eventTypes = new int[]{0, 1, 2};
                for (int eventType : eventTypes) {
                    int intervalTime = OneTrackConfig.getRetryInterval(eventType);
                    // Types that already have a queued message keep their existing timing.
                    if (!holder.handler.hasMessages(eventType)) {
                        holder.handler.sendEmptyMessageDelayed(eventType, intervalTime);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the check or the scheduling is only logged.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                    Base64DecryptUtils.decrypt(new byte[]{}, 111) + e);
        }
    }
}
