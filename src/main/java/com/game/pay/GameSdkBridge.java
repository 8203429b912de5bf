/*
 * Static bridge between native code and the Java PayManager. initPaySdk installs an agent listener
 * that passes channel fee info and pay results to native methods and then to the optional
 * payAgentCallback. Callers start payments through parsePayParams or startPay, and outcomes are
 * delivered through notifyPayResult and notifyPayFailed to payCallback. Most other methods
 * delegate to the PayManager singleton. Toast and screen-mode changes are posted to the main
 * thread.
 */
package com.game.pay;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ld.pay.BasePayChannel;

import java.util.HashMap;

import app.lifecycle.hook.ContextProvider;
import ad.core.manager.MainThread;
import app.ui.dialog2.PayConfig;
import app.ui.dialog2.PayManager;
import app.core.data.info.version.check.VersionChecker;

public class GameSdkBridge {
    /**
     * Optional secondary listener that runs after the native handlers for each agent event; when
     * it is null, only the native side is notified.
     */
    public static PayManager.PayAgentListener payAgentCallback;

    /**
     * Set through setPayCallback and read only by notifyPayResult and notifyPayFailed.
     */
    public static PayManager.PayResultCallback2 payCallback;

    public static void initPaySdk() {
        ContextProvider cp = ContextProvider.getInstance();
        // Without an application, no listener is registered, so a later call can still install it.
        if (cp.getApplication() == null) {
            return;
        }
        PayManager.getInstance().setAgentListener(new PayManager.PayAgentListener() {

            @Override
            public void onInitPayAgentFinish(BasePayChannel channel) {
                String info = channel.getFeeInfoString();
                // Fee info reaches native code only when it is non-null, but payAgentCallback is
                // notified in either case.
                if (info != null) {
                    int type = channel.getPayType();
                    HQVNwTyqqdEgBubKJG(type, info);
                }
                if (payAgentCallback != null) {
                    payAgentCallback.onInitPayAgentFinish(channel);
                }
            }

            @Override
            public void onPayFinish(PayConfig pi) {
                // The result is converted to a map before the native call, then the original
                // PayConfig goes to the Java callback.
                wEDIkJLR(PayConfig.toMap(pi));
                if (payAgentCallback != null) {
                    payAgentCallback.onPayFinish(pi);
                }
            }
        });
    }

    public static void setPayCallback(PayManager.PayResultCallback2 cb) {
        payCallback = cb;
    }

    public static void parsePayParams(String params) {
        // Null input and strings of nine characters or fewer are dropped silently.
        if (params == null || params.length() <= 9) {
            return;
        }
        String delim = Base64DecryptUtils.decrypt(new byte[]{}, 228);
        // A limit of -1 keeps trailing empty fields, so an empty extraData still counts toward the
        // nine; the delimiter is treated as a regular expression.
        String[] items = params.split(delim, -1);
        if (items.length >= 9) {
            try {
                String orderID = items[0];
                String goodsID = items[1];
                // items[2], items[6] and items[7] must be integers. A value such as "abc" throws
                // NumberFormatException, which the empty catch swallows, so no payment starts and
                // no callback fires.
                int amount = Integer.parseInt(items[2]);
                String goodsName = items[3];
                String goodsDesc = items[4];
                String callback = items[5];
                int num = Integer.parseInt(items[6]);
                int payType = Integer.parseInt(items[7]);
                // Any fields after index 8 are ignored.
                String extraData = items[8];
                startPay(orderID, goodsID, amount, goodsName, goodsDesc, callback, num, payType, extraData);
            } catch (Exception ex) {
            }
        }
    }

    public static int getMarketType2() {
        return PayManager.getInstance().getMarketType();
    }

    public static int getDefaultPayType2() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public static void startPay(String orderID, String goodsID, int amount, String goodsName, String goodsDesc, String callback, int num, int payType, String extraData) {
        PayManager.getInstance().startPayment(orderID, goodsID, amount, goodsName, goodsDesc, callback, num, payType, extraData);
    }

    public static void showCenter() {
        PayManager.getInstance().showCenterPage();
    }


    /**
     * Implemented in a loaded native library; HQVNwTyqqdEgBubKJG and wEDIkJLR are called from the
     * listener in initPaySdk.
     */
    public static native void JSjYetnqHLSwKoQ(String data);

    public static native void HQVNwTyqqdEgBubKJG(int type, String info);

    public static native void wEDIkJLR(HashMap<String, String> result);


    public static native void JgcIQm(HashMap<String, String> result);

    public static native void UxWsdcDGKycnRVdw();

    public static native void KFZSvlXlXbiQOQcNmKSc(int channel, int feeIdx, int id, String orderID, String transNo);

    public static native void fDKEE(String channel);

    public static boolean checkExitGame() {
        return PayManager.getInstance().isExitGame();
    }

    public static void setPayType(int payType) {
        PayManager.getInstance().selectPayType(payType);
    }

    public static int getVersionCode() {
        return (int) VersionChecker.getVersionCode(ContextProvider.getInstance().getApplication());
    }

    public static void setUserFlag(boolean flag) {
        // Only true has an effect; false leaves the flag unchanged.
        if (flag) {
            PayManager.getInstance().setUserFlagValue(1);
        }
    }

    public static void setPayAgentCallback(PayManager.PayAgentListener callback) {
        payAgentCallback = callback;
    }

    public static void showToast(final String msg) {
        // Posted to the main thread so that callers on other threads, including native ones, can
        // show a toast.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextProvider.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setDisplayMode(final int screenMode) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().setScreenMode(screenMode);
            }
        });
    }

    public static void setOrientationMode(int orientation) {
        // Unlike setDisplayMode, this runs on the caller's thread.
        PayManager.getInstance().setOrientation(orientation);
    }

    public static void openMoreGamePage() {
        PayManager.getInstance().openMoreGame();
    }

    public static boolean hasMoreGame() {
        return PayManager.getInstance().isMoreGame();
    }

    public static void openExitPage() {
        PayManager.getInstance().openExitGame();
    }

    public static void showPromo() {
        PayManager.getInstance().showPromotion();
    }

    public static boolean openMarketPage(String pkg) {
        return PayManager.getInstance().openMarket(pkg);
    }

    public static boolean openRatingPage() {
        return PayManager.getInstance().openAppraise();
    }

    public static void notifyPayResult(HashMap<String, String> data) {
        // The map is wrapped once and shared by both consumers; PayManager receives the report
        // even when no payCallback is set.
        PayConfig payConfig = new PayConfig(data);
        if (payCallback != null) {
            payCallback.onPayResult(payConfig);
        }
        PayManager.getInstance().reportPayResult(payConfig);
    }

    public static void notifyPayFailed() {
        if (payCallback != null) {
            payCallback.onFail();
        }
        if (payAgentCallback != null) {
            // A failure is sent as a PayConfig with status -1, so the agent listener sees the same
            // onPayFinish shape as a completed payment. It goes straight to payAgentCallback,
            // bypassing the native wEDIkJLR.
            PayConfig pi = new PayConfig();
            pi.setStatus(-1);
            payAgentCallback.onPayFinish(pi);
        }
    }

}
