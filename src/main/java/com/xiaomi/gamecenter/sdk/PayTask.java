/*
 * Runs one payment request on the thread that executes it. On most ROMs it first launches a
 * component in the game package and blocks for half a second. It then checks the buy info and the
 * connection, calls miUniPay on the bound service and reports one result code to the listener.
 * Invalid input, no connection, -18008 and exceptions all finish the payment and report -18003.
 * The finally block turns touch off on every path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class PayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo info;
    public final OnPayProcessListener listener;

    public PayTask(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener onPayProcessListener) {
        this.activity = activity;
        this.info = miBuyInfo;
        this.listener = onPayProcessListener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            OSUtils.ROM rom = OSUtils.getRom();
            // The launch is skipped when the ROM enum name matches either fixed string, compared
            // ignoring case.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 134).equalsIgnoreCase(rom.name()) && !HexDecryptUtils.decrypt(new byte[]{}, 203).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(AppInfoHelper.gamePackageName, HexDecryptUtils.decrypt(new byte[]{}, 160)));
                // A failed launch or an interrupted sleep is printed and ignored, so the payment
                // still goes ahead.
                try {
                    intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                    this.activity.startActivity(intent);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform instance = MiCommplatform.getInstance();
            try {
                if (!this.info.isValid()) {
                    instance.setTouch(false);
                    SDKPaymentUtil.finishPayment();
                    this.listener.finishPayProcess(-18003);
                } else if (SDKConnection.getConnectState() != 0) {
                    instance.setTouch(false);
                    SDKPaymentUtil.finishPayment();
                    this.listener.finishPayProcess(-18003);
                } else {
                    int result = SDKConnection.getService().miUniPay(this.info, instance.getVersion(), null);
                    instance.setTouch(false);
                    // -18008 shows a toast through sendToastMsg and is reported as -18003 instead
                    // of being passed through.
                    if (result == -18008) {
                        instance.sendToastMsg();
                        SDKPaymentUtil.finishPayment();
                        this.listener.finishPayProcess(-18003);
                    } else if (!instance.checkUserChanged(this.activity, result)) {
                        // Only 0 counts as success: two tracking events and handlePaySuccess run,
                        // and the payment is not finished here. Any other code, such as 5,
                        // finishes the payment and reaches the listener unchanged.
                        if (result == 0) {
                            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 92)).build());
                            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 184)).build());
                            SDKAccountUtil.handlePaySuccess(this.activity);
                        } else {
                            SDKPaymentUtil.finishPayment();
                        }
                        this.listener.finishPayProcess(result);
                        instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 128) + result);
                    } else {
                        // When checkUserChanged returns true, the raw result is reported without
                        // the success handling or the service log.
                        SDKPaymentUtil.finishPayment();
                        this.listener.finishPayProcess(result);
                    }
                }
            } catch (Exception e) {
                instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 207) + e.toString());
                e.printStackTrace();
                try {
                    instance.setTouch(false);
                    SDKPaymentUtil.finishPayment();
                    this.listener.finishPayProcess(-18003);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Turns touch off again even when the listener or the logging threw.
                instance.setTouch(false);
            }
        }
    }
}
