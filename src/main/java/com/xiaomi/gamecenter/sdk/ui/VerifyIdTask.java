/*
 * Runnable that asks the server whether the user in a MiVerifyActivity is identity-verified, then
 * starts MiAntiSDK accordingly. It builds the request from the activity's session, the app id and
 * the user's id, name and open id, and parses the response into MessageVerifyId. Only a verified
 * answer or code 407 leads to setUserInfo and start; any other outcome returns silently. request
 * returns the response text directly, so run blocks until the reply arrives.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdTask implements Runnable {
    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Defaults used when the response cannot be read: not verified, code -1, and an empty
        // token.
        boolean result = false;
        int code = -1;
        MessageVerifyId msgverifyid = null;

        String responseData = null;
        String token = "";
        responseData = new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getSession(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(this.activity), MiVerifyActivity.getUserName(this.activity), MiVerifyActivity.getOpenId(this.activity)).request();
        // A null or empty response skips parsing and leaves msgverifyid null.
        if (!TextUtils.isEmpty(responseData)) {
            try {
                msgverifyid = new MessageVerifyId(new JSONObject(responseData));
                code = msgverifyid.getCode();
                result = msgverifyid.isVerified();
                token = msgverifyid.getToken();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 3), String.valueOf(code));
            } catch (JSONException e) {
                e.printStackTrace();
                // If the exception is thrown before msgverifyid is assigned, the null check below
                // replaces this -2 with -3.
                code = -2;
            }
        }
        // Here -3 covers both an empty response and a failed parse. In either case result is false
        // and the code is not 407, so the task returns at the else branch.
        if (null == msgverifyid) {
            code = -3;
        }
        // Built before the outcome is known, but used only on the two accepted paths below.
        UserInfo userinfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(this.activity)), String.valueOf(MiVerifyActivity.getOpenId(this.activity)), MiVerifyActivity.getUserName(this.activity));

        userinfo.setToken(token);
        // A verified user is reported as event 2027 and marked verified. Code 407 marks the user
        // unverified but still starts MiAntiSDK. Anything else, such as -3 from an empty response,
        // exits without starting it.
        if (result) {
            ReporterUtils.getInstance().report(2027);
            userinfo.setVerified(true);
        } else if (code == 407) {
            userinfo.setVerified(false);
        } else {
            return;
        }
        MiAntiSDK.setUserInfo(userinfo);
        MiAntiSDK.start(this.activity.getPackageName());
    }
}
