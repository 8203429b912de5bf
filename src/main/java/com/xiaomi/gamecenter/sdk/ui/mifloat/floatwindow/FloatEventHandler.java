/*
 * Turns floating-ball window callbacks into actions on a MiFloatManager and on the static
 * MiFloatManager.mFloatView, which every handler instance shares. The methods coordinate through
 * the manager's Handler by cancelling or posting numbered messages. scheduleAutoHide posts 1003
 * after 3000 ms, and restoreFloat and onClickFloat cancel it. Each method branches on
 * mFloatView.status or on whether the menu view is shown, and onHideToEdge can move the status to
 * NOTHING_CAN_DO.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 处理悬浮窗事件
 */
public class FloatEventHandler implements FloatWindowCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void restoreFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The menu is hidden before the window is restored, and only when it exists and is on
        // screen, so a null menu view is tolerated.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            this.manager.hideMenu();
        }
        MiFloatManager.restoreWindow(manager);
        MiFloatManager.resetFloatState(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Drops any queued 1003, including one posted by scheduleAutoHide, and any queued 1001, so
        // none of them runs after the restore.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void savePosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 195) + x +
                HexDecryptUtils.decrypt(new byte[]{}, 111) + y);
        // The coordinates go into a new MiFloatPosition on each call, which is passed with the
        // manager's context to FloatConfigUtils for storage.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatConfigUtils.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void onEdgeRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE slide the ball back in, from the matching side. For any
        // other status the method only cancels 1001.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClickFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.updateFloatParams(manager);
        // NORMAL and DISABLE toggle the menu: a shown menu is hidden, otherwise showMenu runs.
        // Every other status, for example LEFT_HIDE, instead cancels 1002 and posts 1011 at once.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL ||
                MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                this.manager.hideMenu();
            } else {
                MiFloatManager.showMenu(manager);
            }
        } else {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onHideToEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 27));
        MiFloatManager.resetFloatState(manager);
        MiFloatManager.updateFloatParams(manager);
        // Nothing more happens after the param update unless shouldHideFloat is true.
        // FloatConfigUtils.canHide then decides between hiding the ball and locking it.
        if (MiFloatManager.shouldHideFloat(manager)) {
            if (FloatConfigUtils.canHide(MiFloatManager.getContext(manager))) {
                MiFloatManager.hideFloat(manager);
            } else {
                // 无法隐藏时禁用悬浮球的点击
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                // NOTHING_CAN_DO is neither NORMAL nor DISABLE, so a later onClickFloat call would
                // take its else branch.
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onHideUnavailable(manager);
            }
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            // Removing 1003 first restarts the timer instead of stacking messages. Calls at 0 ms
            // and 2000 ms leave a single 1003 due at 5000 ms.
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000);
        }
    }
}
