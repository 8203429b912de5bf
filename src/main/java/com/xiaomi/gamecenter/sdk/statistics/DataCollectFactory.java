package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.EventStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client's tracking: numbered points, page clicks and the user's fuid. Each bean becomes one event of the
 * analytics store (com.xiaomi.onetrack): named by its kind, its fields as the event's JSON, under the app's id
 * and the game-center app id as the token.
 */
public final class DataCollectFactory {
    private static final String TAG = "DataCollect";
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private volatile String fuid;

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        submit("num", new Object[]{"num", bean.num, "step", bean.step, "eventType", bean.eventType,
                "exStack", bean.exStack});
    }

    public void trackClick(OneTrackEventBean bean) {
        submit("click", new Object[]{"curpageName", bean.curpageName, "curpageId", bean.curpageId,
                "curpageEventName", bean.curpageEventName});
    }

    public void trackPV(OneTrackEventBean bean) {
        submit("pv", new Object[]{"curpageName", bean.curpageName, "curpageEventName", bean.curpageEventName,
                "curpageEventId", bean.curpageEventId});
    }

    /** The user id that later events are reported under. */
    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    /** The one place where a bean leaves the client: into the analytics store. */
    private void submit(String kind, Object[] fields) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                json.putOpt((String) fields[i], fields[i + 1]);
            }
            json.putOpt("fuid", fuid);
        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
        }
        Logger.d(TAG, kind + " " + json);
        MiAppInfo app = MiCommplatform.appInfo;
        EventStore.getInstance().addEvent(new EventRecord(AppContext.getAppId(), app == null ? "" : app.getAppId(),
                kind, json.toString()));
    }
}
