package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the third-party analytics SDK's event API (not served by any registry). It uploads nothing:
 * it keeps each event it is given, with its map, and logs it, so a run shows what the app reports.
 */
public final class MobclickAgent {
    /** Each event received, as "id" or "id {map}", in order. */
    public static final List<String> events = new ArrayList<>();

    public enum PageMode {
        LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String id) {
        keep(id);
    }

    public static void onEventObject(Context context, String id, Map<String, Object> map) {
        keep(id + " " + map);
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    private static synchronized void keep(String event) {
        events.add(event);
        Log.i("MobclickAgent", "event " + event);
    }
}
