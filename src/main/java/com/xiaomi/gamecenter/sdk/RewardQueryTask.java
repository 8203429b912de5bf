/*
 * Queries the reward state for one user and app version, parses the JSON reply and passes the
 * outcome to the RewardListener. Each outcome is also recorded as a tracking event: 2051 on a 200
 * reply with the boolean flag as its step, 2052 with the reply code otherwise, and 2053 with the
 * exception message. Any exception in the try, including one thrown by onSuccess, leads to
 * onError(-1). The listener can therefore receive both calls.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final PackageInfo packageInfo;
    public final RewardListener listener;
    public final String userId;

    public RewardQueryTask(MiCommplatform commplatform, String userId, PackageInfo packageInfo, RewardListener listener) {
        this.commplatform = commplatform;
        this.userId = userId;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request runs on the calling thread and outside the try. A throw from queryReward, or
        // from reading a null packageInfo, escapes run with no listener call.
        String response = MessageFactory.queryReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), this.userId, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            // A reply that is not valid JSON makes the constructor throw. The catch then tracks
            // event 2053 and calls onError(-1).
            JSONObject jSONObject = new JSONObject(response);
            int code = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 17));
            String optString = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 112));
            String optString2 = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            // The opt getters return defaults for absent keys: 0, empty string and false. For
            // example, a reply with no code key reaches onError(0) after tracking event 2052 with
            // step "0".
            boolean optBoolean = jSONObject.optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 98), false);
            if (200 == code) {
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(optBoolean)).build();
                DataCollectFactory.getInstance().trackNum(build);
                this.listener.onSuccess(optString, optString2, optBoolean);
                return;
            }
            OneTrackNumBean errorBean = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(code)).build();
            DataCollectFactory.getInstance().trackNum(errorBean);
            this.listener.onError(code);
        } catch (Exception e) {
            OneTrackNumBean exceptionBean = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(exceptionBean);
            e.printStackTrace();
            // -1 marks a local failure, as distinct from a code sent by the server.
            this.listener.onError(-1);
        }
    }
}
