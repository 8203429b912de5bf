package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The hide dialog's box ("hide for good") was ticked or cleared; the confirm button reads it. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final InitViewRunnable owner;

    public CheckBoxClickListener(InitViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Logger.d(MiFloatManager.getTag(), "hide for good: " + ((CheckBox) view).isChecked());
    }
}
