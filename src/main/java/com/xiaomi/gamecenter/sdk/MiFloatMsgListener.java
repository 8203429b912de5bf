/*
 * Reacts to floating-window and message events. It posts a toast when the float is created and
 * updates the marquee, red point and menu when a message arrives. It hides the float when it is
 * paused and restores it when it is dismissed. mActive is the only state: onFloatPaused sets it
 * true, onFloatDismissed sets it false, and it decides whether an incoming marquee is shown. Each
 * handler logs the event, and all except onFloatCreated catch exceptions so a failing manager call
 * does not escape the callback.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCompatUtils;

public class MiFloatMsgListener implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Context context;
    /**
     * Starts false, becomes true in onFloatPaused and false again in onFloatDismissed. While it is
     * true, incoming marquee messages are not displayed.
     */
    private boolean mActive;

    public MiFloatMsgListener(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.mActive = false;
    }

    @Override
    public void onFloatCreated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 1));
        // The toast is posted to MainHandler rather than shown here, so it runs on that handler's
        // thread whatever thread delivers this callback.
        MiCommplatform.MainHandler.post(new FloatToastTask(this));
    }

    @Override
    public void onMessageReceived(MiMsgEntity miMsgEntity) {
        if (PatchProxy.proxy(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity is logged before the null check, so a null message still produces a log line
        // and then returns.
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 190) + miMsgEntity);
        if (miMsgEntity == null) {
            return;
        }
        try {
            // A marquee is shown only when the message carries one and mActive is false.
            // MiMsgManager is cleared first and then given the new marquee.
            if (miMsgEntity.getMarqueeMsg() != null && !this.mActive) {
                MiMsgManager.getInstance().clear();
                MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
            }
            // The red point is set on every non-null message to match isMifloatPoint. The menu
            // gets the whole entity whether or not a marquee was shown.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showRedPoint();
            } else {
                MiFloatManager.getInstance().hideRedPoint();
            }
            FloatMenuManager.getInstance().updateMessage(miMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 189) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149));
        try {
            // mActive is cleared first, so later marquees are allowed even if showing or
            // refreshing the float throws.
            this.mActive = false;
            MiFloatManager.getInstance().showFloat();
            // The refresh uses the static application instance rather than this listener's
            // context.
            FloatCompatUtils.refresh(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 219));
        try {
            // mActive is set before hiding, so marquee suppression takes effect even if a hide
            // call throws.
            this.mActive = true;
            MiFloatManager.getInstance().hideMarquee();
            MiFloatManager.getInstance().hideFloat();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
