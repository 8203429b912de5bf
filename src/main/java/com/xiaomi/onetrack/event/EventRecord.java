/*
 * Builds an Event from raw JSON text for a given app, token and event name, stamping createTime
 * with the current clock and taking the event's priority from ConfigManager2 with a default of 1.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.storage2.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class EventRecord extends Event {
    private static final String TAG = null;

    public EventRecord(String appId, String token, String eventName, String eventData) {
        // Setters run in order, so if the JSON text fails to parse, appId, name, token and
        // createTime are already set while params stays null and priority stays 0; the error is
        // logged rather than thrown, and isValid then returns false.
        try {
            setAppId(appId);
            setEventName(eventName);
            setToken(token);
            setCreateTime(System.currentTimeMillis());
            setParams(new JSONObject(eventData));

            int priority = ConfigManager2.getInstance().getInt(appId, eventName, HexDecryptUtils.decrypt(new byte[]{}, 199), 1);
            setPriority(priority);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 93) + e.toString());
        }
    }
}
