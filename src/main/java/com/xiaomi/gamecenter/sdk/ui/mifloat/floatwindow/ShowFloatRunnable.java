/*
 * Opens the float menu beside the float icon. It first resets handler messages, stops the icon's
 * auto-hide and resets its position. It then places the menu using the icon position, the menu
 * size from FloatMenuManager and the screen size. The menu view is detached from any old parent
 * and added to the container above a mask view, the manager is marked as showing the menu, and a
 * click is reported. Any exception is caught and printed, so a failure partway leaves the earlier
 * steps done.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;

import ad.sdk.common.util.view.ViewRemover;

public class ShowFloatRunnable implements Runnable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View floatWindowView;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatView floatView, View floatWindowView)
    {
        this.manager = manager;
        this.floatView = floatView;
        this.floatWindowView = floatWindowView;
    }

    @Override
    public void run()
    {

        if (PatchProxy.proxy(new Object[0], this,  changeQuickRedirect, false, 1247, new Class[0], void.class).isSupported)
        {
            return;
        }
        try
        {
            // Messages 1000, 1012 and 1001 are cleared and 1000 is then sent at once, so exactly
            // one fresh 1000 is queued.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int floatViewContentWidth = FloatMenuManager.getInstance().getMenuWidth();
            int floatViewContentHeight = FloatMenuManager.getInstance().getMenuHeight();
            floatView.stopAutoHide();
            floatView.resetPosition();
            int x = floatView.getPositionX();
            int y = floatView.getPositionY();
            int floatWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();
            int screenWidth = manager.screenSize.width;
            int screenHeight = manager.screenSize.height;
            // 设置menu显示位置
            if (x + floatWidth / 2 < screenWidth / 2 && !floatView.isHidden())
            { // 左侧边
                x = floatWidth;
            }
            else
            { // 右侧边，或者已经隐藏
                x = screenWidth - floatWidth - floatViewContentWidth;
            }
            // Example with screen height 1920, menu height 600 and y 1500: 2100 reaches past 1920,
            // so y becomes 1320 and the menu's bottom lines up with the screen's bottom.
            if (screenHeight <= y + floatViewContentHeight) // 判断高度是否超出屏幕
            {
                y = screenHeight - floatViewContentHeight;
            }
            ViewRemover.removeFromParent(floatWindowView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(floatViewContentWidth, floatViewContentHeight);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 116) + x + HexDecryptUtils.decrypt(new byte[]{}, 101) + y);
            // The mask view is added before the menu view, so the menu is drawn above it.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getMenuMaskView(manager));
            MiFloatManager.getContainer(manager).addView(floatWindowView, layoutParams);
            MiFloatManager.setMenuShowing(manager, true);
            // Auto-hide is stopped again, this time through the manager's static float view rather
            // than the one passed in.
            MiFloatManager.mFloatView.stopAutoHide();
            MiFloatDataReport.reportFloatClick();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
