package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** Stand-in for the vendor's SDK-init answer (its protocol can't be had here): the code and the crash notice. */
public class SdkInitResult {
    private final JSONObject json;

    public SdkInitResult(JSONObject json) {
        this.json = json;
    }

    public int getCode() {
        return json.optInt("code");
    }

    public CrashNotice getCrashNotice() {
        JSONObject notice = json.optJSONObject("crashNotice");
        return notice == null ? null : new CrashNotice(notice);
    }

    /** A notice the server sends when the game must stop for an incident: its status and type. */
    public static class CrashNotice {
        private final JSONObject json;

        public CrashNotice(JSONObject json) {
            this.json = json;
        }

        public int getStatus() {
            return json.optInt("status");
        }

        public int getType() {
            return json.optInt("type");
        }
    }
}
