package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor's SDK-init request (its server can't be had here): every init is accepted (code 200)
 * for the app id it is sent, with no crash notice.
 */
public class ReqSdkInit {
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.entry = entry;
    }

    public JSONObject request() throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("appId", entry.getAppInfo().getAppId());
        Log.i("ReqSdkInit", "init accepted: " + answer);
        return answer;
    }
}
