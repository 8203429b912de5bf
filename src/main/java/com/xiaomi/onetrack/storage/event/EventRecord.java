/*
 * Holds one event's identity and delivery data, meaning app id, token, event id, name, timestamp,
 * type and retry count, with getters and setters and a check that the identifying fields are
 * filled.
 */
package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    /**
     * Type codes for setType; a new record's type is 0, the same as TYPE_EVENT.
     */
    public static final int TYPE_CRASH = 2;
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_PAGE = 1;
    private static final String TAG = null;
    private String appId = "";
    private String token = "";
    /**
     * Starts null, unlike the other strings, so a record is invalid until an event id is set.
     */
    private String eventId;
    private String name = "";
    private int retryCount = 0;
    private long timestamp;
    private int type;

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getEventId() {
        return this.eventId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getToken() {
        return this.token;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Requires event id, app id and token to be non-empty; name, type and timestamp are not
     * checked. Passing null to setAppId or setToken also makes the record invalid.
     */
    public boolean isValid() {
        try {
            if (!(TextUtils.isEmpty(this.eventId) || TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.token))) {
                return true;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 116) + e.getMessage());
        }
        return false;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setEventId(String str) {
        this.eventId = str;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
