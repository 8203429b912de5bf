/*
 * Re-shows the manager's shared float view at a given position. It detaches the view, cancels
 * three kinds of pending handler messages, resets the view to a visible, unanimated state,
 * attaches it to the container and places it. Only after that does it notify the manager, log the
 * position, set the showing flag and report the show, so each of those steps sees a view that is
 * already attached and placed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import ad.sdk.common.util.view.ViewRemover;

public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Read only in run; its x and y are applied after the view has been added to the container.
     */
    public final MiFloatPosition position;

    public ShowFloatTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // A hotfix patch may take over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewRemover.removeFromParent(MiFloatManager.mFloatView);
        // Removes any queued messages with codes 1003, 1001 and 1012 from the manager's handler,
        // so none of them runs after this show.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.resetState();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Stops any animation left from earlier, so it does not keep acting on the view once it is
        // shown.
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 254)).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 222)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 117)).build());
        // As in AttachFloatTask, a NativeActivity container adds one more tracked event.
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 209)).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 54)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 104)).build());
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        MiFloatManager.mFloatView.setPosition(this.position.getX(), this.position.getY());
        MiFloatManager.onFloatShown(this.manager);
        // The position is appended to the log through its string form.
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 59) + this.position);
        MiFloatManager.setShowing(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
