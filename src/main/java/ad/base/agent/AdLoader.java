/*
 * Watches ad request traffic and reports events when usage crosses thresholds. trackRequest counts
 * calls in a one-minute uptime window and calls reportRateLimit after 100. onRequest counts every
 * call, detects bursts of closely spaced calls and runs reportStats. For valid URLs, onRequest
 * also marks an entry of a 16-entry ring with 2, and recordSlot overwrites entries with 1, so
 * unanswered marks build up in failCount until reportLimit fires at six. Threshold events go
 * through log into dispatch, which sends them to StatsReporter and EventReporter; only the ring
 * updates are guarded, by locking on the ring array.
 */
package ad.base.agent;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.EventReporter;
import com.device.DeviceProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.lifecycle.hook.StatsReporter;
import com.xiaomi.onetrack.util.Logger2;
import app.network.http.client.singleton.Singleton;

public class AdLoader extends Singleton {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    /**
     * Raised by each onRequest call and never reset in this class, so each reportStats threshold
     * matches at most once.
     */
    public int requestCount = 0;
    /**
     * Count of onRequest marks not yet overwritten by recordSlot; set back to 0 once it reaches 6.
     */
    public int failCount = 0;
    // Ring of the last 16 slots: 2 is set by onRequest, 1 by recordSlot
    public final int[] ring = new int[16];
    /**
     * Grows with every ring write and is reduced modulo 16 to pick the entry; reset to 0 together
     * with failCount.
     */
    public int slotIndex = 0;
    public long windowStart = 0;
    public int windowCount = 0;
    public int errorCount = 0;

    /**
     * Holds at most nine uptime readings used for burst detection in onRequest.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public void trackRequest(String url) {
        if (!isValid(url)) return;
        Logger2.record(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 182) + windowCount + HexDecryptUtils.decrypt(new byte[]{}, 228) + windowStart);
        long now = DeviceProfile.getUptimeMillis();
        // Start a new one-minute window when the old one expired or the clock went back
        if (now - windowStart > 60_000 || now - windowStart < 0) {
            // Example: a window started at 0 and a call at 60,001 ms gives a difference over
            // 60,000, so counting restarts.
            windowStart = DeviceProfile.getUptimeMillis();
            windowCount = 0;
        }
        windowCount++;
        // The 101st call inside one window pushes the count past 100, which reports and starts a
        // fresh window.
        if (windowCount > 100) {
            windowStart = DeviceProfile.getUptimeMillis();
            windowCount = 0;
            reportRateLimit();
        }
    }


    public void reportStats() {
        // Each case fires only when the count equals the threshold exactly, so a value between or
        // above the thresholds reports nothing.
        switch (this.requestCount) {
            case 20:
                log(Base64DecryptUtils.decrypt(new byte[]{}, 164));

                break;
            case 30:
                log(HexDecryptUtils.decrypt(new byte[]{}, 152));

                break;
            case 40:
                log(Base64DecryptUtils.decrypt(new byte[]{}, 62));

                break;
            case 50:
                log(Base64DecryptUtils.decrypt(new byte[]{}, 237));

                break;
        }
        switch (this.errorCount) {
            case 10:
                log(HexDecryptUtils.decrypt(new byte[]{}, 33));

                break;
            case 20:
                log(Base64DecryptUtils.decrypt(new byte[]{}, 101));

                break;
            case 30:
                log(HexDecryptUtils.decrypt(new byte[]{}, 109));

                break;
        }
    }


    /**
     * Rejects null or empty URLs and any whose lowercase form contains one of three fixed
     * substrings; trackRequest, onRequest and recordSlot all use it as their gate.
     */
    public final boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.toLowerCase();
        if (lower.contains(HexDecryptUtils.decrypt(new byte[]{}, 232)) || lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 217)) || lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            return false;
        }
        return true;
    }


    public final void reportRateLimit() {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 56));

        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 132));
    }


    public void onRequest(String url) {
        requestCount++;
        // equals is called on url before the isValid check, so url must not be null here.
        if (url.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
            errorCount++;
        }
        // Nine requests within 180 ms of each other count as a burst
        if (timestamps.size() >= 9) {
            // The oldest of the nine stored times is compared with now: within 180 ms a burst is
            // logged and the list emptied without adding this call, otherwise the oldest is
            // dropped and now appended. Example: stored oldest at 0 and a call at 150 gives 150 ≤
            // 180, a burst.
            if (timestamps.size() == 9) {
                long interval = DeviceProfile.getUptimeMillis() - timestamps.get(0);
                if (interval <= 180) {
                    timestamps.clear();
                    log(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceProfile.getUptimeMillis());
                }
            }
        } else {
            timestamps.add(DeviceProfile.getUptimeMillis());
        }
        // Runs for every call, including URLs that isValid rejects just below.
        reportStats();
        if (!isValid(url)) return;
        synchronized (ring) {
            Logger2.record(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 248) + slotIndex + Base64DecryptUtils.decrypt(new byte[]{}, 123) + failCount);
            // The entry checked is the one about to be overwritten: unless it already holds 2,
            // failCount rises, so an entry recordSlot set to 1 or one never written counts as new.
            int prevIdx = slotIndex % 16;
            if (ring[prevIdx] != 2) failCount++;
            ring[slotIndex % 16] = 2;
            slotIndex++;
            Logger2.record(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 221) + slotIndex + HexDecryptUtils.decrypt(new byte[]{}, 220) + failCount);
            // The zeroed array is copied in rather than replacing the field, since the ring object
            // is also the lock.
            if (failCount >= 6) {
                reportLimit();
                slotIndex = 0;
                failCount = 0;
                System.arraycopy(new int[16], 0, ring, 0, 16);
            }
        }
    }


    public final void reportLimit() {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 0));

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 47));
    }


    public void recordSlot(String url) {
        if (!isValid(url)) return;
        synchronized (ring) {
            Logger2.record(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{81, 67, 57, 66, 75, 70, 119, 122, 81, 82, 74, 54, 70, 87, 74, 67, 89, 107, 73, 104, 84, 83, 82, 72, 76, 71, 48, 68, 90, 122, 82, 99, 77, 48, 81, 72, 97, 66, 49, 122, 66, 51, 82, 85, 97, 85, 107, 61, 10}, 45) + slotIndex + Base64DecryptUtils.decrypt(new byte[]{}, 209) + failCount);
            int prevIdx = slotIndex % 16;
            // Overwriting a 2 undoes the failCount rise onRequest made when it wrote that entry.
            if (ring[prevIdx] == 2) failCount--;
            ring[slotIndex % 16] = 1;
            slotIndex++;
        }
    }


    public void requestWithParams(Map<String, String> params) {
        dispatch(HexDecryptUtils.decrypt(new byte[]{}, 167), params);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 99));
    }


    /**
     * Null params pick reportEvent instead of reportWithParams; params are copied into an Object
     * map for EventReporter, and any exception there is swallowed so it cannot reach the caller.
     */
    public void dispatch(String url, Map<String, String> params) {
        if (params != null) StatsReporter.reportWithParams(url, params);
        else StatsReporter.reportEvent(url);

        try {
            Map<String, Object> extra = new HashMap<>();
            if (params != null) extra.putAll(params);
            EventReporter.report(url, extra);
        } catch (Exception e) { /* ignore */ }
    }


    /**
     * Sends an event with no parameters through dispatch.
     */
    public void log(String to) {
        dispatch(to, null);
    }

}
