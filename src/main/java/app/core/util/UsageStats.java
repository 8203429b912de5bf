/*
 * Measures time in whole seconds from DeviceProfile.getUptimeMillis and writes running totals to
 * PrefsStore. start stamps a begin point; pause calls accumulateTime, which adds elapsed seconds
 * to the session and total counters, and to the today and recent counters when the stored date and
 * timestamp allow. Counters start at zero in each instance and are not read back here, so stored
 * totals are overwritten by the in-memory sums.
 */
package app.core.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.core.manager.PrefsStore;

public class UsageStats {
    public long totalSeconds;
    public long sessionSeconds;

    public long lastTimestamp;

    public long recentSeconds;
    public long todaySeconds;



    /**
     * True only when the stored time lies 0 to 86,400,000 ms in the past; a stored time in the
     * future gives a negative difference and false.
     */
    public boolean isRecent() {
        long recent = System.currentTimeMillis() -
                PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{ }, 126), 0);
        return recent > 0 && recent <= 24 * 60 * 60 * 1000;
    }

    public boolean isToday() {
        String todayStr = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{ }, 203), "");
        return todayStr.equals(currentDate());
    }


    /**
     * Uses Locale.CHINA for formatting, while the time zone is the default one.
     */
    public final String currentDate() {
        SimpleDateFormat format = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{ }, 248),
                Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public void onResume() {
    }

    public void start() {
        lastTimestamp = DeviceProfile.getUptimeMillis();
    }

    public void pause() {
        accumulateTime();
    }

    public void onDestroy() {
    }

    public void accumulateTime() {
        // A zero stamp means start never ran, so nothing is added.
        if (this.lastTimestamp > 0) {
            long currentTime = DeviceProfile.getUptimeMillis();
            // Integer division drops the remainder: a stamp at 10,000 and a pause at 12,500 add 2
            // seconds and lose 500 ms.
            long seconds = (currentTime - this.lastTimestamp) / 1000;
            if (seconds > 0) {
                this.sessionSeconds += seconds;

                this.totalSeconds += seconds;
                PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{ }, 226), this.totalSeconds);

                if(isToday()) {
                    this.todaySeconds += seconds;
                    PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{ }, 207), this.todaySeconds);
                }

                if(isRecent()) {
                    this.recentSeconds += seconds;
                    PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{ }, 181), this.recentSeconds);
                }
            }
            // Re-stamping lets a second pause without a new start count only from here; it also
            // discards any sub-second gap.
            this.lastTimestamp = DeviceProfile.getUptimeMillis();
        }
    }

}
