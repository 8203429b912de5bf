package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game data SDK (outside code that can't be had here): it keeps the header it is given, asks the
 * header's provider to bring it up to date for each event, and keeps and logs each event with the header and the
 * current trace id. It uploads nothing.
 */
public class DataSDK {
    private static final String TAG = "DataSDK";

    /** Brings the header's changing fields (time, network, user) up to date before an event is taken. */
    public interface HeaderCallback {
        void onUpdateHeader();
    }

    /** The events taken, oldest first. */
    public static final List<EventBean> events = new CopyOnWriteArrayList<>();
    private static HeaderCallback headerCallback;
    private static HBean header;
    private static String traceId;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderCallback callback) {
        headerCallback = callback;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
        Log.i(TAG, "init for " + application.getPackageName() + ", log " + logEnabled + ": " + hBean);
    }

    /** A new trace: the events from now on belong together. */
    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void addEvent(EventBean event) {
        if (headerCallback != null) {
            headerCallback.onUpdateHeader();
        }
        event.header = String.valueOf(header);
        event.traceId = traceId;
        events.add(event);
        Log.i(TAG, "event " + event);
    }
}
