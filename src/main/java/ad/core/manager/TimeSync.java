/*
 * Keeps a clock that can be synchronized over the network. sync posts a background task that asks
 * the hosts in order and, on the first success, records the elapsed realtime and the corrected
 * wall time as a pair. getCurrentTime then moves that pair forward by elapsed realtime, so later
 * changes to the device clock do not shift it. Until a sync succeeds, the device clock is used.
 */
package ad.core.manager;

import com.xiaomi.onetrack.util.Logger2;
import android.os.SystemClock;

import app.network.http.client.task.TaskExecutor;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync instance;
    /**
     * A value of zero means no sync has succeeded yet, and getCurrentTime tests for it.
     */
    public long syncElapsed = 0;
    public long syncedTime = 0;
    public String[] ntpHosts = {  };
    public boolean synced = false;

    public static TimeSync getInstance() {
        // The instance is created lazily on first call, with no locking.
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public static TimeSync instance() {
        return getInstance();
    }

    public Date now() {
        return getCurrentTime();
    }

    /** How far the synchronized clock is ahead of the device's clock, in ms. */
    public long getOffset() {
        return now().getTime() - System.currentTimeMillis();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void sync() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AdSdk client = new AdSdk();
                // Use the first host that answers within 30 seconds
                for (String host : ntpHosts) {
                    if (client.requestTime(host, 30000)) {
                        // This value is only logged; the stored time comes from the clock offset
                        // below.
                        long curTimeMillis = (client.getNtpTime() + SystemClock.elapsedRealtime()) - client.getElapsedAtSync();
                        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[] {  }, 81) + curTimeMillis / 1000);
                        syncElapsed = SystemClock.elapsedRealtime();
                        // Device time plus offset is captured right after syncElapsed, so the two
                        // describe the same moment.
                        syncedTime = System.currentTimeMillis() + client.getClockOffset();
                        synced = true;
                        return;
                    }
                }
            }
        });
    }

    public Date getCurrentTime() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (this.syncElapsed == 0) {
            // Device time minus elapsed realtime, plus elapsed realtime, gives about the device's
            // current time.
            return new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + elapsedRealtime);
        }
        // For example, with syncElapsed 1000, syncedTime T and elapsed realtime now at 6000, the
        // result is T + 5000.
        return new Date((elapsedRealtime - this.syncElapsed) + this.syncedTime);
    }
}
