/*
 * Sends the SDK init request on the calling thread and applies its reply. On code 200 it passes
 * the reply to AsyncInitUtils, loads the float config string and starts the Hy service when it is
 * enabled. If the reply also carries a crash notice with status 1, it stores the notice, tracks
 * event 4160 and shows the notice dialog over the foreground activity if that activity is still
 * alive. On code 1549 it posts ErrorToastTask to the main handler, and other codes are only
 * logged. Any exception is logged with its stack trace and ends the task.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfigManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform commplatform, MiAppInfo appInfo, Context context) {
        this.commplatform = commplatform;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            // The raw reply is kept alongside the parsed SdkInitResult because later steps read
            // fields from it directly.
            JSONObject response = new ReqSdkInit(this.context, miAppEntry).request();
            SdkInitResult sdkInitResult = new SdkInitResult(response);
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 17) + response.toString());
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResult(response, this.appInfo);
                // The float config is a string field of the raw reply. optString yields an empty
                // string when the field is absent.
                MiFloatConfigManager.getInstance().setConfig(response.optString(HexDecryptUtils.decrypt(new byte[]{}, 200)));
                if (HyUtils.isHyEnabled(MiCommplatform.sApplication)) {
                    this.commplatform.startHyService();
                }
                SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                // A notice is acted on only when it is present and its status is exactly 1. Any
                // other status is ignored.
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    // The notice is stored on MiCommplatform even when no activity is available
                    // below to show it.
                    MiCommplatform.crashNotice = notice;
                    OneTrackNumBean build = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(build);
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 159) + MiCommplatform.foregroundActivity);
                    // Both the weak reference and its referent are checked because the activity
                    // may already have been collected. The dialog is shown only when an activity
                    // remains.
                    WeakReference<Activity> weakReference = MiCommplatform.foregroundActivity;
                    if (weakReference != null && weakReference.get() != null) {
                        MiCommplatform.showCrashNoticeDialog(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            } else if (sdkInitResult.getCode() == 1549 && MiCommplatform.MainHandler != null) {
                MiCommplatform.MainHandler.post(new ErrorToastTask(this));
            }
        } catch (Exception e) {
            // Exceptions from the request, the parsing or any later step are only logged. Steps
            // already completed on code 200 are not undone.
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 131) + Logger.getStackTraceString(e));
        }
    }
}
