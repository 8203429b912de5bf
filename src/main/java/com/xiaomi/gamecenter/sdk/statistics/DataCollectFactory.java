package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The client's tracking: numbered points, page clicks and the user's fuid, each handed to the event store. */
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
        submit("num", bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        submit("click", bean);
    }

    /** The user id that later events are reported under. */
    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    /** The one place where a bean leaves the client: the onetrack event store takes it here; for now it is logged. */
    private void submit(String kind, Object bean) {
        Logger.d(TAG, kind + " " + bean + " fuid=" + fuid);
    }
}
