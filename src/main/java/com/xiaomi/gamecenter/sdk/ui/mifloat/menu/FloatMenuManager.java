/*
 * Keeps one shared menu state: the last message given by updateMessage, which release drops, and
 * the panel's pixel size, which each createMenuView works out again from that context's density.
 * getMenuWidth and getMenuHeight return 0 until createMenuView has run once.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.yx.xjmdmx.mi.R;

/** The float ball's menu: a panel beside the ball with the account logged in and the last message it got. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    private static final int WIDTH_DP = 200;
    private static final int HEIGHT_DP = 96;

    private MiMsgEntity message;
    private int menuWidth;
    private int menuHeight;

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void updateMessage(MiMsgEntity message) {
        this.message = message;
    }

    public void release() {
        message = null;
    }

    /** A new menu panel for the Activity (context); its size is then getMenuWidth/getMenuHeight. */
    public View createMenuView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The size is in dp scaled by density: at 2.0 the panel is 400 by 192 pixels, and at 2.75
        // Math.round gives 550 by 264.
        menuWidth = Math.round(WIDTH_DP * density);
        menuHeight = Math.round(HEIGHT_DP * density);
        TextView menu = new TextView(context);
        String text = context.getString(R.string.mi_float_menu_account, MiCommplatform.getInstance().getFuidFromService());
        // A null message and a message with no marquee text both leave only the account line.
        if (message != null && message.getMarqueeMsg() != null) {
            text += "\n" + message.getMarqueeMsg();
        }
        menu.setText(text);
        menu.setTextColor(Color.WHITE);
        menu.setBackgroundColor(Color.rgb(60, 60, 60));
        // The 12 dp padding is also scaled, so 24 pixels at density 2.0.
        int padding = Math.round(12 * density);
        menu.setPadding(padding, padding, padding, padding);
        return menu;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public int getMenuHeight() {
        return menuHeight;
    }
}
