/*
 * Provides the shared base for payment channels: a subclass implements init, pay, getPayType,
 * getPayAttribute and getFeeInfoFileName, then calls onInitFinish once its setup is done, which
 * marks the channel ready and registers it with PayManager. When a payment ends, the subclass
 * calls onPayFinish, which records and logs the order and runs success handling for result code 0.
 * It then notifies PayManager and finally the optional listener. initFeeInfo loads the fee page
 * config and hooks a consume listener on AdGroup that forwards to PayManager. The activity
 * lifecycle hooks are empty defaults to override.
 */
package com.ld.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import app.sdk.core.base.widget.ToastUtil;
import app.lifecycle.hook.ContextProvider;
import app.cache.callback.ResultCallback;
import app.sdk.pay.manager.AdGroup;
import app.ui.dialog2.PayManager;
import app.sdk.pay.manager.InteractAdView;
import app.ui.dialog2.PageConfigParser;
import app.sdk.pay.manager.PayAgentRecord;
import app.ui.dialog2.PayConfig;
import app.cache.model.PageInfo;
import app.cache.model.PageResult;

public abstract class BasePayChannel {
    /**
     * Stays null until initFeeInfo runs; only the two-argument haveFeeItem checks for null, so
     * getFeeInfoString and haveFeeItem(int) need initFeeInfo called first.
     */
    public PageConfigParser mFeeInfo = null;

    public boolean mIsInited = false;

    /**
     * Set only by onInitFinish; unlike the public mIsInited, code outside this class cannot change
     * it.
     */
    private boolean mInitFinished = false;

    public PayAgentRecord mPayAgentRecord = null;

    private PayFinishListener onBasePayFinish;

    public interface PayFinishListener {
        void onPayFinish(PayConfig orderInfo);
    }

    public String getMarketPackage() {
        return "";
    }

    public boolean isSupportLogin() {
        return false;
    }

    abstract public boolean init(Context context);

    public void setOnBasePayFinish(PayFinishListener onBasePayFinish) {
        this.onBasePayFinish = onBasePayFinish;
    }

    public PayFinishListener getOnBasePayFinish() {
        return onBasePayFinish;
    }

    /**
     * Sets both ready flags before registering, so PayManager already sees the channel as
     * initialised when it receives it.
     */
    public void onInitFinish() {
        mIsInited = true;
        mInitFinished = true;
        PayManager.getInstance().register(this);
    }

    public boolean isInitFinished() {
        return mInitFinished;
    }

    abstract public int getPayType();

    abstract public int getPayAttribute();

    abstract public void pay(Activity activity, PayConfig orderInfo);

    public void onPayFinish(PayConfig orderInfo) {
        // Every finished order goes to the record when one is set, whatever its result code.
        if (this.mPayAgentRecord != null) {
            this.mPayAgentRecord.record(orderInfo);
        }
        String orderId = orderInfo.getOrderId();
        int paytype = orderInfo.getPayType();
        String msg = Base64DecryptUtils.decrypt(new byte[]{
            }, 121) + paytype;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{
            }, 243), msg);
        // Only result code 0 counts as success; any other code skips processPaySuccess but still
        // reaches PayManager and the listener.
        if (orderInfo.getResultCode() == 0) {
            processPaySuccess(orderId, paytype);
        }
        // PayManager is always told before this channel's own listener.
        PayManager.getInstance().notifyPayFinish(orderInfo);
        if (this.onBasePayFinish != null) {
            this.onBasePayFinish.onPayFinish(orderInfo);
        }
    }

    public void onResume(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public boolean isInited() {
        return mIsInited;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void reportUserGameInfo(String roleName, String roleID, int lv, String serverID, String serverName, String roleGUID, int gem, int VIP, String avatarInfo) {
    }

    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    /**
     * Returns false only for a null context, and otherwise true whatever load finds. Each call
     * replaces mFeeInfo and registers the consume listener with AdGroup again.
     */
    public boolean initFeeInfo(Context context, String filename) {
        if (context == null) {
            return false;
        }
        AdGroup.getInstance().registerListener(this.mLaunchConsumeListener);
        this.mFeeInfo = new PageConfigParser();
        this.mFeeInfo.load(context, filename);
        // The page count is read and discarded.
        this.mFeeInfo.getPageCount();
        return true;
    }

    public abstract String getFeeInfoFileName();

    public PageConfigParser getFeeInfo() {
        return this.mFeeInfo;
    }

    public String getFeeInfoString() {
        return this.mFeeInfo.getContent();
    }

    /**
     * Throws NullPointerException if initFeeInfo has not run yet.
     */
    public boolean haveFeeItem(int level) {
        return this.mFeeInfo.findPagesByLevel(level) != null;
    }

    public boolean haveFeeItem(int level, int IDPre) {
        if (this.mFeeInfo == null) {
            return false;
        }
        return this.mFeeInfo.findPageByLevelAndCount(level, IDPre) != null;
    }

    /**
     * Passes each consume event from AdGroup straight to PayManager; one instance per channel, so
     * repeated registration hands AdGroup the same object.
     */
    private volatile AdGroup.PairListener mLaunchConsumeListener = new AdGroup.PairListener() {
        @Override
        public void onConsume(PageResult pageResult, PageInfo pageInfo) {
            PayManager.getInstance().handleConsume(pageResult, pageInfo);
        }
    };

    /**
     * Does nothing while AdGroup reports busy. Pay types 10 and 11 record the payment under one
     * key, while 104, 106 and 107 record it under another; for example, paytype 106 takes the
     * second branch, and any other type records nothing. If the order is already stored, it is
     * removed and the method ends. If InteractAdView is not ready, it ends. Otherwise, the order
     * is queried again after 2000 ms.
     */
    private void processPaySuccess(final String orderId, int paytype) {
        if (!AdGroup.getInstance().isBusy()) {
            if (paytype == 10 || paytype == 11) {
                AdGroup.getInstance().recordPayment(Base64DecryptUtils.decrypt(new byte[]{
                }, 212), orderId);
            } else if (paytype == 104 || paytype == 106 || paytype == 107) {
                AdGroup.getInstance().recordPayment(Base64DecryptUtils.decrypt(new byte[]{
                    }, 4), orderId);
            }
            if (AdGroup.getInstance().containsValue(Base64DecryptUtils.decrypt(new byte[]{
                }, 229), orderId)) {
                AdGroup.getInstance().removeFromStore(HexDecryptUtils.decrypt(new byte[]{
                    }, 41), orderId);
                return;
            } else if (!InteractAdView.isReady()) {
                return;
            } else {
                // Query the order again after a short delay
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdGroup.getInstance().queryOrder(orderId, new ResultCallback() {
                            @Override
                            public void onResult(PageResult pageResult, PageInfo pageInfo) {
                                // A null or failed result leaves the stored entry as it is; on
                                // success, the old entry is removed before the returned data is
                                // stored for this order.
                                if (pageResult != null && pageResult.isSuccess()) {
                                    AdGroup.getInstance().removeFromStore(HexDecryptUtils.decrypt(new byte[]{
                                        }, 13), orderId);
                                    AdGroup.getInstance().storeNonEmpty(pageResult.getData(), orderId);
                                }
                            }
                        });
                    }
                }, 2000L);
                return;
            }
        }
    }

    /**
     * Posting to the main thread lets this be called from any thread; the toast uses the context
     * held by ContextProvider rather than an activity.
     */
    public void showText(final String ss) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ContextProvider.getInstance().getContext(), ss);
            }
        });
    }
}
