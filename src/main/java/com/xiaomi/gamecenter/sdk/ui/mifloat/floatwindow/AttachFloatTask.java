/*
 * Attaches the manager's shared float view to its container when FloatCompatUtils allows a float
 * for the container's context, and tracks page-view events either way. It runs as a Runnable, so
 * the caller picks the thread and the time. Unlike ShowFloatTask it sets no position, resets no
 * view state and leaves the manager's showing flag unchanged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCompatUtils;

import ad.sdk.common.util.view.ViewRemover;

public class AttachFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public AttachFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When the PatchProxy result is supported, run returns here and skips its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If this check fails, nothing is attached and only the final event below is tracked.
        if (FloatCompatUtils.canShowFloat(MiFloatManager.getContainer(this.manager).getContext())) {
            // An Android view can have only one parent, so the view is detached from any earlier
            // container before addView; a repeated run then re-parents it instead of throwing.
            ViewRemover.removeFromParent(MiFloatManager.mFloatView);
            // A NativeActivity container gets one extra event, on top of the event tracked on
            // every attach.
            if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 239)).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 98)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 212)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 229)).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 8)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 46)).build());
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
            return;
        }
        // Reached only when canShowFloat returned false.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 31)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 151)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 108)).build());
    }
}
