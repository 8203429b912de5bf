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

    public EventBatch(String str, String str2, String str3, String str4) {
        try {
            setAppId(str);
            setEventName(str3);
            setToken(str2);
            setCreateTime(System.currentTimeMillis());
            JSONObject jSONObject = new JSONObject(str4);
            JSONObject jSONObject2 = jSONObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            setParams(jSONObject);
            setPriority(ConfigManager2.getInstance().getInt(str, str3, HexDecryptUtils.decrypt(new byte[]{}, 244), 0));
            parseRecords(jSONObject2);
            stripRecordsKey(jSONObject2);
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 118) + e.toString());
        }
    }

    private void stripRecordsKey(JSONObject jSONObject) {
        if (jSONObject != null) {
            if (jSONObject.has(Event.EventKeys.KEY_RESERVED)) {
                jSONObject.remove(Event.EventKeys.KEY_RESERVED);
            }
        }
    }

    public List<EventRecord> getRecords() {
        return this.records;
    }

    public void parseRecords(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                JSONArray optJSONArray = jSONObject.optJSONArray(Event.EventKeys.KEY_RESERVED);
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    List<EventRecord> arrayList = new ArrayList();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        if (!TextUtils.isEmpty(optString)) {
                            Object obj = null;
                            if (optString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 215)) && !optString.contains(HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                                obj = 1;
                            }
                            // Append a random suffix to make the id unique
                            if (obj != null) {
                                if (optString.contains(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                                    optString = optString + Base64DecryptUtils.decrypt(new byte[]{}, 211) + UUID.randomUUID().toString();
                                } else {
                                    optString = optString + HexDecryptUtils.decrypt(new byte[]{}, 106) + UUID.randomUUID().toString();
                                }
                            }
                            EventRecord eventRecord = new EventRecord();
                            eventRecord.setAppId(getAppId());
                            eventRecord.setName(getEventName());
                            eventRecord.setTimestamp(getCreateTime());
                            eventRecord.setToken(getToken());
                            eventRecord.setEventId(optString);
                            arrayList.add(eventRecord);
                        }
                    }
                    this.records = arrayList;
                }
            } catch (Throwable th) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 66) + th.getMessage());
            }
        }
    }
}
