/*
 * Keeps the manager's screenSize and floating ball in step with display changes, reading window
 * state through ScreenUtils and the context given at construction. Height updates set
 * screenSize.height and width updates set screenSize.width. Configuration changes re-lay out the
 * views and, when the float is enabled, reset its Handler messages, animation and state. The int
 * passed to the two size callbacks is only logged; the stored sizes come from ScreenUtils and the
 * container view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 处理屏幕方向变化相关事件
 */
public class ScreenChangeHandler implements ScreenChangeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Context context;

    public ScreenChangeHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onScreenHeightChanged(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 97) + height);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 11) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 35) + screenHeight);
        ScreenUtils.isInMultiWindow(context);
        ScreenUtils.isDraggedWindow(context);
        // Example: screenHeight 2400 and offset 80 give screenSize.height 2400 in full screen and
        // 2320 otherwise.
        int offset = ScreenUtils.getWindowOffset(context);
        // 非全屏时扣除窗口偏移
        if (ScreenUtils.isFullScreen(context)) {
            this.manager.screenSize.height = screenHeight;
        } else {
            this.manager.screenSize.height = screenHeight - offset;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 158) + this.manager.screenSize);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 133));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Layout is refreshed before any message work, whether or not the float is enabled.
        MiFloatManager.refreshLayout(this.manager, context);
        if (MiFloatManager.isFloatEnabled(this.manager)) {
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            // 1002 is posted right away, while 1000, 1012, 1003 and 1001 are cancelled. The later
            // removeMessages calls target other codes and leave this 1002 queued.
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();
            // A ball half hidden on the left posts 1009 and one half hidden on the right posts
            // 1010. A ball in neither state posts nothing further.
            if (MiFloatManager.mFloatView.isHalfLeft()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isHalfRight()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.resetFloatState(this.manager);
        }
        // This check sits outside the enabled check, so the menu is refreshed whenever it is
        // showing.
        if (MiFloatManager.isMenuShowing(this.manager)) {
            MiFloatManager.refreshMenu(this.manager);
        }
    }

    @Override
    public void onWindowSizeChanged(int measuredWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(measuredWidth)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 211));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 222) + measuredWidth);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 139) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 97) + screenHeight);
        // Both window-mode flags are read before refreshWindowMode runs, and getWindowOffset is
        // only called when either flag is true.
        boolean isWindowChangeInMuiti = ScreenUtils.isInMultiWindow(this.context);
        boolean isWindowChangeByDrap = ScreenUtils.isDraggedWindow(this.context);
        ScreenUtils.refreshWindowMode(this.context);
        if (isWindowChangeInMuiti || isWindowChangeByDrap) {
            ScreenUtils.getWindowOffset(this.context);
        }
        // The display metrics are refreshed after screenWidth was read above, so the fallback
        // width below comes from before this refresh.
        ScreenUtils.refreshDisplayMetrics(this.context);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 167) + MiFloatManager.getContainerView(this.manager).getMeasuredHeight());
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 188) + MiFloatManager.getContainerView(this.manager).getMeasuredWidth());
        int mWidth;
        if (MiFloatManager.getContainerView(this.manager) != null) {
            mWidth = MiFloatManager.getContainerView(this.manager).getMeasuredWidth();
        } else {
            mWidth = 0;
        }
        // A measured width of zero or less, as before the container has been measured, falls back
        // to the screen width. For example, 0 on a 1080-wide screen stores 1080, while a measured
        // 720 stores 720.
        if (mWidth > 0) {
            this.manager.screenSize.width = mWidth;
        } else {
            this.manager.screenSize.width = screenWidth;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 239) + this.manager.screenSize);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 51));
    }
}
