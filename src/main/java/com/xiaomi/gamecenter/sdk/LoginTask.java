/*
 * Runs one login attempt against the bound game-center service on whichever thread executes it. It
 * clears the logged-in flag, may first start an activity in the service app depending on ROM type,
 * checks the connection state, then calls miLogin under MiCommplatform.serviceLock with a Bundle
 * built from the login type and extra data. The result is stored in MiFloatConfigManager, tracked
 * through DataCollectFactory with numeric event codes, and reported through
 * listener.finishLoginProcess, with -102 used for local failures. When an exception occurs and the
 * service app is not installed, it waits for the activity to regain focus and may restart the
 * login through SDKAccountUtil.login instead of answering the listener itself.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatHelper;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfigManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class LoginTask implements Runnable {
    /**
     * Passed to PatchProxy.proxy at the top of run; when that call reports isSupported, run
     * returns before doing any login work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These four values are fixed for one task and are passed unchanged to SDKAccountUtil.login
     * when the login is retried from the catch block.
     */
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extraData;

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraData) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        // If the proxy handles the call, the listener is never called and touch is still cleared
        // by the finally block.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{75, 86, 48, 56, 84, 106, 111, 97, 100, 104,
                    108, 43, 70, 51, 108, 90, 79, 48, 74, 105, 69, 88, 81, 71, 99, 66, 108, 54, 72, 119, 61, 61, 10}, 90));
            // Cleared before anything else so the flag is true only after a login that returned an
            // account (set further down).
            MiCommplatform.IS_LOGGED_IN = false;
            // On ROMs other than the two checked, open the service app's activity first
            OSUtils.ROM rom = OSUtils.getRomType();
            // The ROM name is compared case-insensitively against two values; only when it matches
            // neither is the extra activity started.
            boolean isNeedStartLauncher = !Base64DecryptUtils.decrypt(new byte[]{}, 34).equalsIgnoreCase(rom.name())
                    && !Base64DecryptUtils.decrypt(new byte[]{}, 118).equalsIgnoreCase(rom.name());
            if (isNeedStartLauncher) {
                Intent mLauncherIntent = new Intent();
                mLauncherIntent.setComponent(new ComponentName(AppInfoHelper.gamePackageName,
                        Base64DecryptUtils.decrypt(new byte[]{}, 8)));
                try {
                    mLauncherIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 123));
                    activity.startActivity(mLauncherIntent);
                    // Blocks this thread for 500 ms after the start request; together with the
                    // focus-wait loop below, this makes run unsuitable for the UI thread.
                    Thread.sleep(500);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            MiCommplatform mMiCommplatform = MiCommplatform.getInstance();
            // Any connect state other than 0 fails fast with -102 and event 4010, before miLogin
            // is tried.
            if (SDKConnection.getConnectState() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                // 埋点
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().closeFloat();
                return;
            } else {
                // 埋点
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2011).build();
                DataCollectFactory.getInstance().trackNum(bean);
            }

            LoginResult mLoginResult;
            MiAccountInfo mAccountInfo = null;

            // 根据参数选择登录方式
            Bundle args = new Bundle();
            // The login type goes in as its toString form; extra data is added only when non-null
            // and non-empty, and a third fixed entry is always added.
            args.putString(Base64DecryptUtils.decrypt(new byte[]{}, 244), loginType.toString());
            if (!TextUtils.isEmpty(extraData)) {
                args.putString(HexDecryptUtils.decrypt(new byte[]{}, 165), extraData);
            }

            args.putString(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 198));

            // Holding serviceLock serializes this miLogin call with other code that holds the same
            // lock.
            synchronized(MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 206));

                // If the service on SDKConnection has been cleared (onServiceDisconnected sets it
                // to null), this call throws and control passes to the catch block.
                mLoginResult = SDKConnection.getService().miLogin(mMiCommplatform.getVersion(), null, args);

                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 31));

                // The account is saved into MiAppInfo only when the result exists, its errcode is
                // not -116 and it carries an account; mAccountInfo stays null otherwise, which
                // later skips the post-login setup.
                if (mLoginResult != null && mLoginResult.getErrcode() != -116) {
                    mAccountInfo = mLoginResult.getAccount();
                    if (mAccountInfo != null)
                        mMiCommplatform.getMiAppInfo().setAccount(mAccountInfo);
                }
            }

            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 125) + mLoginResult);
            MiFloatConfigManager miFloatConfigManager = MiFloatConfigManager.getInstance();
            // Stored even when the result is null.
            miFloatConfigManager.setLoginResult(mLoginResult);
            // 埋点
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2012).build();
            DataCollectFactory.getInstance().trackNum(bean);
            MiCommplatform.getInstance().setTouch(false);

            // A null result and errcode -18008 both end with -102; -18008 also shows a toast and
            // is tracked as 4011 instead of 4012.
            if (mLoginResult == null) {
                // 埋点
                bean = new OneTrackNumBean.Builder().num(4012).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().closeFloat();
                return;
            } else if (mLoginResult.getErrcode() == -18008) {
                MiCommplatform.getInstance().sendToastMsg();
                bean = new OneTrackNumBean.Builder().num(4011).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().closeFloat();
                return;
            }

            if (mLoginResult.getErrcode() == 0) {
                // For errcode 0, events 20 and 2100 are tracked with the account uid, then the
                // fuid is fetched and anti-cheat is started.
                bean = new OneTrackNumBean.Builder().num(20).step(mLoginResult.getAccount().getUid()).build();
                DataCollectFactory.getInstance().trackNum(bean);
                bean = new OneTrackNumBean.Builder().num(2100).step(mLoginResult.getAccount().getUid()).build();
                DataCollectFactory.getInstance().trackNum(bean);
                String fuid = MiCommplatform.getInstance().getFuidFromService();
                AntiCheatHelper.getInstance().start();
                // 设置fuid，用于上传fuid数据
                DataCollectFactory.getInstance().updateFuid(fuid);
                // The fuid must parse as a long: "12345" is stored as 12345, while "abc" throws
                // NumberFormatException and, like an empty or null fuid, stores 0.
                if (!TextUtils.isEmpty(fuid)) {
                    try {
                        GeneralStatInfo.setFuid(Long.parseLong(fuid));
                    } catch (Exception ignore) {
                        GeneralStatInfo.setFuid(0);
                    }
                } else {
                    GeneralStatInfo.setFuid(0);
                }
            } else {
                // Other nonzero errcodes close the float window but still fall through, so the
                // listener below receives the service's own errcode.
                bean = new OneTrackNumBean.Builder().num(4012).build();
                DataCollectFactory.getInstance().trackNum(bean);
                MiFloatManager.getInstance().closeFloat();
            }
            // For -116 the listener gets the account MiCommplatform already holds instead of the
            // one in the result.
            if (mLoginResult.getErrcode() != -116) {
                // Post-login setup runs only when an account came back: level and VIP info are
                // reset, account props copied if present, the account update is submitted
                // asynchronously, then the connection and SDKAccountUtil are notified before the
                // flag is set and the float is shown.
                if (mAccountInfo != null) {
                    MiFloatConfigManager.getInstance().setUserLevelAndVipInfo(null);

                    MilinkAccountProps milinkAccountProps = mMiCommplatform.getMilinkAccountProps();
                    if (milinkAccountProps != null) {
                        MiFloatConfigManager.getInstance().setMilinkAccountProps(milinkAccountProps);
                    }

                    HyUtils.getExecutor().submit(new AccountUpdateTask(this, mAccountInfo));
                    SDKConnection.getInstance().onAccountLogin();
                    SDKAccountUtil.onLoginSuccess();
                    MiCommplatform.IS_LOGGED_IN = true;
                    MiFloatManager.getInstance().showFloat();
                }

                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 213)
                        + mLoginResult.getErrcode() + Base64DecryptUtils.decrypt(new byte[]{}, 210)
                        + (mLoginResult.getAccount() == null));

                // The errcode is passed through as-is, so a nonzero code may arrive together with
                // an account.
                listener.finishLoginProcess(mLoginResult.getErrcode(), mLoginResult.getAccount());
            } else {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 176)
                        + mLoginResult.getErrcode() + HexDecryptUtils.decrypt(new byte[]{}, 79)
                        + (mMiCommplatform.getMiAccountInfo() == null));
                listener.finishLoginProcess(mLoginResult.getErrcode(), mMiCommplatform.getMiAccountInfo());
            }
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // If the service app is installed, the exception is reported as -102 with its stack
            // trace tracked under 4013.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                // 埋点
                OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(numBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().closeFloat();
            } else {
                try {
                    // Otherwise polls every 500 ms, with no timeout, until the activity has window
                    // focus; an interrupt is printed and the loop keeps waiting.
                    while (!activity.hasWindowFocus()) {
                        // 一直等到页面返回前台再走下面的流程
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Checked again after focus returns; if the service app is now present the
                    // whole login restarts with the same arguments, and that new login answers the
                    // listener.
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2010).build();
                        DataCollectFactory.getInstance().trackNum(bean);
                        SDKAccountUtil.login(activity, listener, loginType, extraData);
                    } else {
                        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4014).build();
                        DataCollectFactory.getInstance().trackNum(bean);
                        listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().closeFloat();
                    }
                } catch (Exception e1) {
                    // Any failure during the wait or the retry is reported as -102.
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().closeFloat();
                    e1.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit from the try block, including the early returns, so touch always
            // ends up false.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
