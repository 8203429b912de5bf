/*
 * Runs one login flow and blocks its thread until the result arrives. It clears the global
 * logged-in flag and starts the LOGIN action with a DataAction whose bundle carries the silent
 * flag and the account id. It then waits on a private lock that LoginTransferCallback receives
 * along with the DataAction. Once woken, it reads an account and an int from that bundle. Result
 * codes -15, -16 and -17 with no account restart miLogin instead of reporting. Every other outcome
 * records tracking counters, sets the login state and passes the code and account to the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.FlagStore;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfigManager;

public class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final boolean isSilent;
    public final OnLoginProcessListener loginListener;

    public LoginRunnable(boolean isSilent, Activity activity, OnLoginProcessListener loginListener) {
        this.isSilent = isSilent;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            // The flag is reset first, so it stays false while the flow runs and on the retry
            // paths that return early.
            MiCommplatform.IS_LOGGED_IN = false;
            // The empty array serves only as a monitor object shared with the callback that later
            // notifies it.
            final byte[] lock = new byte[0];
            ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
            dataAction.bundle.putBoolean(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 235), this.isSilent);
            dataAction.bundle.putString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 158), SDKAccountUtil.accountId);
            Logger.e(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 98), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 40));
            // LOGIN stays flagged in FlagStore for the whole wait and is cleared as soon as the
            // wait ends.
            FlagStore.setFlag(MiClassKey.LOGIN);
            ActionTransferUtils.startAction(this.activity, MiClassKey.LOGIN, dataAction, new LoginTransferCallback(this, dataAction, lock), true);
            // Blocks until the transfer callback notifies the lock.
            synchronized (lock) {
                try {
                    // There is no timeout, and any exception, interruption included, is swallowed.
                    // An interrupted wait therefore goes on to read whatever the bundle holds at
                    // that moment.
                    lock.wait();
                } catch (Exception unused) {
                }
            }
            FlagStore.clearFlag(MiClassKey.LOGIN);
            // Results are read back from the same bundle the callback filled. A null account is
            // what sends the flow down the failure and retry branches.
            MiAccountInfo miAccountInfo = (MiAccountInfo) dataAction.bundle.getParcelable(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86));
            int i = dataAction.bundle.getInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 35));
            if (miAccountInfo == null) {
                // Each of -15, -16 and -17 restarts login with the static activity and listener,
                // differing only in the third argument. These paths return before
                // finishLoginProcess, so this runnable's listener is never called.
                if (dataAction.resultCode == -15) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 93));
                    return;
                } else if (dataAction.resultCode == -16) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 118));
                    return;
                } else if (dataAction.resultCode == -17) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                    return;
                } else {
                    // Any other result code without an account is counted under tracking number
                    // 2047.
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2047).build());
                }
            } else if (dataAction.resultCode == 0) {
                try {
                    // Failures while building this log line are caught, so they cannot stop the
                    // success steps below.
                    Logger.e(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 112), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 0) + this.activity.getPackageName() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 221) + dataAction.resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The int read from the bundle becomes the step string; for example, 3 becomes
                // "3".
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(20).step("" + i).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).build());
                MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
                MiFloatConfigManager.getInstance().setUserLevelAndVipInfo(null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSuccess();
            } else {
                // With an account but a non-zero code, -12 is counted as 10 and any other code as
                // 2046; for example, -3 gives 2046.
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(dataAction.resultCode == -12 ? 10 : 2046).build());
            }
            MiCommplatform.getInstance().setTouch(false);
            // The final flag depends only on whether an account exists. A non-zero code with an
            // account still ends with IS_LOGGED_IN true, even though setAccount was skipped.
            if (miAccountInfo == null) {
                MiCommplatform.IS_LOGGED_IN = false;
                Logger.e(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 30));
            } else {
                MiCommplatform.IS_LOGGED_IN = true;
                Logger.e(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 114), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 43));
            }
            // The listener receives the raw result code and an account that may be null.
            this.loginListener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
        }
    }
}
