/*
 * Decides whether a splash ad may be shown and schedules its dismissal, using thresholds from
 * SplashAdLoader.adConfig and integer counters kept in PrefsStore. shouldShowAd combines the
 * enabled flag, two stored counts checked against page limits, and, unless told to skip it, a
 * random roll against a per-placement percentage. scheduleSplash raises the counters, picks a
 * delay from configured bounds, and posts a runnable that finishes the activity or closes the
 * native ad, then notifies the shared static callback. resetDailyCounterIfNeeded zeroes a counter
 * when the formatted date changes. initialize sets enabled from configuration and registers a
 * listener that refreshes it later.
 */
package app.ads.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.v.analytics.AnalyticsAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import ad.core.manager.PrefsStore;
import app.config.response.PageConfig;
import app.core.data.info.version.callback.AdTargetList;
import app.ads.core.lifecycle.hook.LifecycleHook;
import app.ads.core.lifecycle.hook.Stage;
import app.ads.core.lifecycle.hook.Type;
import ad.base.agent.NativeAdProxy;

public class SplashAdController {
    /**
     * Shared by every call. It is set through setCallback, then fired and cleared by the first
     * scheduled runnable to run, so one assignment is notified at most once.
     */
    public static AdTargetList callback;
    /**
     * Starts true, so shouldShowAd can pass before initialize runs. initialize and its lifecycle
     * listener overwrite it.
     */
    public static boolean enabled = true;

    /**
     * When placement is in entryMap, returns that entry's entryId, and -1 means fall back to the
     * sections map through getEntryId(section). Example: entryMap {p: -1} and sections {s: 30}
     * give resolveEntryId(p, s) = 30. If config is null or entryMap is empty, it returns 0 without
     * looking at sections.
     */
    public static int resolveEntryId(String placement, String section) {
        if (SplashAdLoader.adConfig != null && SplashAdLoader.adConfig.entryMap.size() > 0) {
            return SplashAdLoader.adConfig.entryMap.containsKey(placement)
                    ? SplashAdLoader.adConfig.entryMap.get(placement).entryId == -1
                    ? getEntryId(section) : SplashAdLoader.adConfig.entryMap.get(placement).entryId
                    : getEntryId(section);
        }
        else {
            return 0;
        }
    }

    /**
     * Returns 0 when the config, the sections object or the key is missing, and also when the map
     * is empty.
     */
    public static int getEntryId(String placement) {
        if (SplashAdLoader.adConfig != null && SplashAdLoader.adConfig.getSections() != null
                && SplashAdLoader.adConfig.getSections().map.size() > 0
                && SplashAdLoader.adConfig.getSections().map.containsKey(placement)) {
            return SplashAdLoader.adConfig.getSections().map.get(placement).entryId;
        }
        else {
            return 0;
        }
    }

    /**
     * Returns 0 when there is no config or when phase matches neither decrypted string.
     * scheduleSplash passes its placement as phase.
     */
    public static int resolveBoundsValue(final String phase, final String placement, final String key) {
        if (SplashAdLoader.adConfig == null) {
            return 0;
        }
        else {
            PageConfig.Bounds bounds = null;

            // The secondary bounds are tried first. If they are null, a phase matching the first
            // string still falls through to the primary check, which compares against a different
            // string.
            if (SplashAdLoader.adConfig.getSecondaryBounds() != null && HexDecryptUtils.decrypt(new byte[]{}, 237).equals(phase)) {
                bounds = SplashAdLoader.adConfig.getSecondaryBounds();
            } else if (SplashAdLoader.adConfig.getPrimaryBounds() != null && Base64DecryptUtils.decrypt(new byte[]{}, 136).equals(phase)) {
                bounds = SplashAdLoader.adConfig.getPrimaryBounds();
            }

            if (bounds == null) {
                return 0;
            }
            else {
                // One decrypted key selects start, and any other key selects end.
                return key.equals(HexDecryptUtils.decrypt(new byte[]{}, 69)) ? bounds.start : bounds.end;
            }
        }
    }

    /**
     * Looks placement up in the sections map, then uses the second argument only as a selector:
     * rank when it matches a decrypted string, otherwise kind. resolveValue calls this with its
     * own section and key, in that order.
     */
    public static int resolveRank(String placement, String section) {
        if (SplashAdLoader.adConfig != null && SplashAdLoader.adConfig.getSections() != null
                && SplashAdLoader.adConfig.getSections().map.size() > 0
                && SplashAdLoader.adConfig.getSections().map.containsKey(placement)) {
            PageConfig.SectionEntry entry = SplashAdLoader.adConfig.getSections().map.get(placement);
            if (section.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                return entry.rank;
            } else {
                return entry.kind;
            }
        }
        else {
            return 0;
        }
    }

    /**
     * A placement found in entryMap answers directly. Otherwise section is looked up in the
     * sections map, with key still choosing between rank and kind.
     */
    public static int resolveValue(String placement, String section, String key) {
        if (SplashAdLoader.adConfig != null) {
            if (SplashAdLoader.adConfig.entryMap.size() > 0) {
                if (SplashAdLoader.adConfig.entryMap.containsKey(placement)) {
                    PageConfig.Entry entry = SplashAdLoader.adConfig.entryMap.get(placement);
                    return key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114)) ? entry.rank : entry.kind;
                } else {
                    return resolveRank(section, key);
                }
            } else {
                return resolveRank(section, key);
            }
        }
        else {
            return 0;
        }
    }

    /**
     * A null config yields false, so no ad is shown until the loader has a config.
     */
    public static boolean isWithinPageLimit() {
        if(SplashAdLoader.adConfig == null){
            Logger2.log(SplashAdLoader.TAG,Base64DecryptUtils.decrypt(new byte[]{}, 90));
            return false;
        }else {
            Logger2.log(SplashAdLoader.TAG,Base64DecryptUtils.decrypt(new byte[]{}, 213)+PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 121), 0) + HexDecryptUtils.decrypt(new byte[]{}, 84)+SplashAdLoader.adConfig.getPageSize());
            // The stored count defaults to 0 and must be strictly below getPageSize(). For
            // example, a stored 3 with a page size of 3 gives false.
            return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 181), 0) < SplashAdLoader.adConfig.getPageSize();
        }
    }

    /**
     * Same pattern as isWithinPageLimit, but checked against getPageCount().
     */
    public static boolean isUnderDailyLimit() {
        if(SplashAdLoader.adConfig == null) {
            Logger2.log(SplashAdLoader.TAG,HexDecryptUtils.decrypt(new byte[]{}, 64));
            return false;
        }else {
            Logger2.log(SplashAdLoader.TAG,HexDecryptUtils.decrypt(new byte[]{}, 93)+PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 38), 0) + HexDecryptUtils.decrypt(new byte[]{}, 187) + SplashAdLoader.adConfig.getPageCount());
            return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 152), 0) < SplashAdLoader.adConfig.getPageCount();
        }
    }

    public static void resetDailyCounterIfNeeded() {
        // The stored date starts as the empty default, so the first call always resets. Later
        // calls reset only when the formatted date string differs from the stored one.
        SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 138));
        String current = sdf.format(new Date());
        String stored = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 144), "");
        if (!current.equals(stored)) {
            Logger2.logError(SplashAdLoader.TAG,SplashAdLoader.TAG + HexDecryptUtils.decrypt(new byte[]{}, 117)+ PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 222), 0));
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 29), 0);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 1), sdf.format(new Date()));
            Logger2.logError(SplashAdLoader.TAG,SplashAdLoader.TAG+HexDecryptUtils.decrypt(new byte[]{}, 252));
        }
    }

    /**
     * Returns 0 when there is no config, entryMap is empty or the placement is absent.
     */
    public static int getEntryFlags(String placement) {
        if (SplashAdLoader.adConfig != null && SplashAdLoader.adConfig.entryMap.size() > 0
                && SplashAdLoader.adConfig.entryMap.containsKey(placement)) {
            return SplashAdLoader.adConfig.entryMap.get(placement).flags;
        }
        else {
            return 0;
        }
    }

    /**
     * Matching either decrypted constant makes scheduleSplash take its delay from
     * resolveBoundsValue instead of resolveValue.
     */
    public static boolean isSpecialPlacement(String placement) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 119).equals(placement) || Base64DecryptUtils.decrypt(new byte[]{}, 231).equals(placement);
    }

    /**
     * Both stored values default to 0 and are pre-incremented before writing, so the logged number
     * is the new count.
     */
    public static void incrementCounters() {
        int pageSize = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 56), 0);
        int todayCount = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 127), 0);
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 81), ++pageSize);
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 93), ++todayCount);
        Logger2.log(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 168) + pageSize);
    }

    /**
     * The same config value sets both height and width, which makes the container square.
     * Integer.valueOf throws NumberFormatException if that value is not numeric. The cast assumes
     * the layout params are FrameLayout.LayoutParams.
     */
    public static void applyScreenSize(FrameLayout containLayout) {
        FrameLayout.LayoutParams framelayoutParams = (FrameLayout.LayoutParams) containLayout.getLayoutParams();
        String widthHeightPx = ConfigHelper.getConfig().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 234));
        framelayoutParams.height = Integer.valueOf(widthHeightPx);
        framelayoutParams.width = Integer.valueOf(widthHeightPx);
        containLayout.setLayoutParams(framelayoutParams);
    }

    // Finishes the activity (or dismisses the ad) after a random delay within the configured bounds.
    public static void scheduleSplash(final WeakReference<Activity> activityRef, final int id, final String placement, String section) {
        // The counters rise as soon as a dismissal is scheduled, even if the activity is gone by
        // the time the runnable runs.
        incrementCounters();
        Random rand = new Random();
        int range, base;
        if (isSpecialPlacement(placement)) {
            range = resolveBoundsValue(placement, section, HexDecryptUtils.decrypt(new byte[]{}, 2))
                    - resolveBoundsValue(placement, section, Base64DecryptUtils.decrypt(new byte[]{}, 132));
            base = resolveBoundsValue(placement, section, Base64DecryptUtils.decrypt(new byte[]{}, 30));
        } else {
            range = resolveValue(placement, section, Base64DecryptUtils.decrypt(new byte[]{}, 41))
                    - resolveValue(placement, section, Base64DecryptUtils.decrypt(new byte[]{}, 235));
            base = resolveValue(placement, section, HexDecryptUtils.decrypt(new byte[]{}, 163));
        }

        // The delay in seconds runs from base to base + range - 1. Example: bounds of 8 and 3 with
        // a base of 3 give range 5, so the delay is 3 to 7. When range is 0 or less, nextInt(1)
        // returns 0 and the delay is just base, which avoids the IllegalArgumentException that
        // nextInt throws for non-positive bounds.
        int delay = base + rand.nextInt(range > 0 ? range : 1);
        Logger2.log(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 223) + delay);

        // The runnable holds the activity only through the WeakReference. If the activity has been
        // collected, it falls back to closing the native ad by id. The delay is converted to
        // milliseconds.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityRef != null && activityRef.get() != null) {
                    // For one placement, the hook's current activity is sent to the back before
                    // finish. That activity need not be the one in activityRef.
                    if (placement.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                        LifecycleHook.getInstance().getActivity().moveTaskToBack(true);
                    }

                    activityRef.get().finish();
                } else {
                    NativeAdProxy.getInstance().closeNativeAdById(id);
                }

                // Clearing the field after notifying means any later pending runnable skips the
                // callback.
                if (SplashAdController.callback != null) {
                    SplashAdController.callback.onProgress(id);
                    SplashAdController.callback = null;
                }

            }
        }, delay * 1000);
    }

    /**
     * The entry id is sent as a string. The event category comes from the lifecycle hook.
     */
    public static void reportEvent(int entryId, String placement) {
        HashMap params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), "" + entryId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), placement);
        AnalyticsAgent.getInstance().event(LifecycleHook.getInstance().getCategory(), HexDecryptUtils.decrypt(new byte[]{}, 119), params);
    }

    public static void setCallback(AdTargetList c) {
        callback = c;
    }

    /**
     * With ignoreRandom, only the flag and the two limits decide. Otherwise a roll from 0 to 99
     * must fall below resolveEntryId's threshold. A threshold of 30 passes about 30% of the time,
     * 0 or less never passes, and 100 or more always passes.
     */
    public static boolean shouldShowAd(boolean ignoreRandom, String phase, String placement) {
        if (ignoreRandom) {
            if (enabled && isWithinPageLimit() && isUnderDailyLimit()) {
                return true;
            } else {
                return false;
            }
        } else {
            // The roll is drawn and logged even when enabled or a limit would reject. The && then
            // checks the limits before comparing the roll.
            int random = new Random().nextInt(100);
            int threshold = resolveEntryId(phase, placement);
            Logger2.log(SplashAdLoader.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183) + threshold + Base64DecryptUtils.decrypt(new byte[]{}, 199) + random);
            if (enabled && isWithinPageLimit() && isUnderDailyLimit() && random < threshold) {
                return true;
            } else {
                return false;
            }
        }
    }

    // The decrypted values are not kept.
    static {
        // Runs once when the class is first used, before any static method.
        Base64DecryptUtils.decrypt(new byte[]{}, 172);
        Base64DecryptUtils.decrypt(new byte[]{}, 220);
        HexDecryptUtils.decrypt(new byte[]{}, 86);
        HexDecryptUtils.decrypt(new byte[]{}, 52);
        Base64DecryptUtils.decrypt(new byte[]{}, 206);
    }

    public static boolean initialize() {
        // enabled is true only when the resolved value equals a decrypted constant, so any other
        // value turns ads off.
        enabled = ConfigHelper.resolveEndpoint(Base64DecryptUtils.decrypt(new byte[]{}, 219)).equals(HexDecryptUtils.decrypt(new byte[]{}, 20));

        // Re-reads the flag when the lifecycle event fires.
        LifecycleHook.getInstance().addListener(new LifecycleHook.Listener() {
            @Override
            public void onLifecycleEvent(Stage stage, Type type) {
                // Only the CREATED stage of a SPLASH lifecycle event re-reads the flag, using its
                // own pair of decrypted strings.
                if (stage == Stage.CREATED && type == Type.SPLASH) {
                    SplashAdController.enabled = ConfigHelper.resolveEndpoint(Base64DecryptUtils.decrypt(new byte[]{}, 100)).equals(HexDecryptUtils.decrypt(new byte[]{}, 112));
                    Logger2.log(SplashAdLoader.TAG, SplashAdController.enabled ? HexDecryptUtils.decrypt(new byte[]{}, 41) : Base64DecryptUtils.decrypt(new byte[]{}, 123));
                }
            }
        });
        Logger2.log(SplashAdLoader.TAG, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 139) : Base64DecryptUtils.decrypt(new byte[]{}, 178));
        // Returns the flag as it was at initialization. The listener may change the field
        // afterwards.
        return enabled;
    }
}
