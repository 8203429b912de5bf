/*
 * Builds one Event from an app id, token, event name and a JSON parameter string, then turns an id
 * array inside a nested body object into one EventRecord per id. The constructor sets the base
 * fields, parses the JSON, takes a priority from ConfigManager2, reads the id array and then
 * removes it from the body. Because the body is the nested object inside the stored params, that
 * removal also changes params.
 */
package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.Event;
import com.xiaomi.onetrack.storage2.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends Event {
    private static final String TAG = null;
    private List<EventRecord> records = null;

    public EventBatch(String appId, String token, String eventName, String paramsJson) {
        try {
            setAppId(appId);
            setEventName(eventName);
            setToken(token);
            setCreateTime(System.currentTimeMillis());
            JSONObject params = new JSONObject(paramsJson);
            // Invalid JSON or a missing or non-object nested value throws here; the catch logs it,
            // leaving params unset and records null.
            JSONObject body = params.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            setParams(params);
            setPriority(ConfigManager2.getInstance().getInt(appId, eventName, HexDecryptUtils.decrypt(new byte[]{}, 244), 0));
            // Must run before stripRecordsKey, which deletes the very array this reads.
            parseRecords(body);
            stripRecordsKey(body);
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 118) + e.toString());
        }
    }

    private void stripRecordsKey(JSONObject body) {
        if (body != null) {
            if (body.has(Event.EventKeys.KEY_RESERVED)) {
                body.remove(Event.EventKeys.KEY_RESERVED);
            }
        }
    }

    /**
     * Null when the body had no non-empty id array or parsing failed, so callers must check for
     * null.
     */
    public List<EventRecord> getRecords() {
        return this.records;
    }

    public void parseRecords(JSONObject body) {
        if (body != null) {
            try {
                JSONArray ids = body.optJSONArray(Event.EventKeys.KEY_RESERVED);
                // A null or empty array leaves records null rather than an empty list.
                if (ids != null && ids.length() > 0) {
                    List<EventRecord> list = new ArrayList();
                    for (int i = 0; i < ids.length(); i++) {
                        String eventId = ids.optString(i);
                        if (!TextUtils.isEmpty(eventId)) {
                            Object needsSuffix = null;
                            // needsSuffix is only a flag. It is set when the id contains one
                            // marker and lacks another. A third marker then picks the separator,
                            // and the random UUID keeps repeated ids distinct.
                            if (eventId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 215)) && !eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                                needsSuffix = 1;
                            }
                            // Append a random suffix to make the id unique
                            if (needsSuffix != null) {
                                if (eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                                    eventId = eventId + Base64DecryptUtils.decrypt(new byte[]{}, 211) + UUID.randomUUID().toString();
                                } else {
                                    eventId = eventId + HexDecryptUtils.decrypt(new byte[]{}, 106) + UUID.randomUUID().toString();
                                }
                            }
                            // Every record copies the batch's app id, name, creation time and
                            // token, so all records share one timestamp; type and retryCount keep
                            // their default of 0.
                            EventRecord eventRecord = new EventRecord();
                            eventRecord.setAppId(getAppId());
                            eventRecord.setName(getEventName());
                            eventRecord.setTimestamp(getCreateTime());
                            eventRecord.setToken(getToken());
                            eventRecord.setEventId(eventId);
                            list.add(eventRecord);
                        }
                    }
                    // Assigned only after the loop, so a Throwable mid-loop discards all records
                    // built so far. Empty ids are skipped, so the list can end up empty.
                    this.records = list;
                }
            } catch (Throwable th) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 66) + th.getMessage());
            }
        }
    }
}
