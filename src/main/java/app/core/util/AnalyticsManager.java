/*
 * Keeps a map of UsageStats timers keyed by integer id, fans lifecycle calls out to every timer in
 * it, and forwards named events to EventDispatcher. init must run before the fan-out methods have
 * any effect: it registers one timer under id 0 and initializes the dispatcher, and with an empty
 * map pauseAll, resumeAll, destroyAll and onActivityResume do nothing. Instances come from the
 * shared Singleton registry.
 */
package app.core.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;
import app.core.http.ads.config.AdConstants;
import app.core.util.event.EventDispatcher;
import app.network.http.client.singleton.Singleton;

public class AnalyticsManager extends Singleton {

    /**
     * Casts whatever Singleton.getInstance holds for this class.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) Singleton.getInstance(AnalyticsManager.class);
    }


    /**
     * Stores the value as an int preference under one fixed key.
     */
    public void saveInt(int value) {
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{ }, 29), value);
    }




    /**
     * init puts the only shown entry under id 0.
     */
    public final HashMap<Integer, UsageStats> statsById = new HashMap<>();

    {
        new HashMap<>();

        new HashMap<>();
    }


    public void pauseAll() {
        if (statsById.size() > 0) {
            for (UsageStats s : statsById.values()) {
                s.pause();
            }
        }
    }

    /**
     * Each timer's start re-stamps its begin point, and a later pauseAll adds the seconds elapsed
     * since then; a pause with no earlier start adds nothing.
     */
    public void resumeAll() {
        if (statsById.size() > 0) {
            for (UsageStats s : statsById.values()) {
                s.start();
            }
        }
    }

    public void destroyAll() {
        if (statsById.size() > 0) {
            for (UsageStats s : statsById.values()) {
                s.onDestroy();
            }
        }
    }


    /**
     * Fires only when the resumed activity's local class name equals the launcher class name from
     * AdConstants; UsageStats.onResume has an empty body.
     */
    public void onActivityResume(Activity activity) {
        if (activity != null && TextUtils.equals(activity.getLocalClassName(),
                AdConstants.getConfig().getLauncherClassName()) && statsById.size() > 0) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{ }, 122), Base64DecryptUtils.decrypt(new byte[]{ }, 75));
            for (UsageStats r : statsById.values()) {
                r.onResume();
            }
        }
    }



    public AnalyticsManager() {
    }

    public void init() {
        statsById.put(0, new UsageStats());
        EventDispatcher.getInstance().init();
    }
    public void event(String event, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatch(event, params);
    }






}
