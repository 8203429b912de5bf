/*
 * Builds and shows a modal dialog inside the manager's container. The dialog layout is inflated
 * once and cached on the manager. Each run detaches the cached view from any old parent and places
 * a full-screen modal view beneath it, which takes touches through ModalTouchListener. The check
 * box is reset, the dismiss and confirm buttons get listeners that hold the modal view (the
 * confirm one also holds the check box), a frame animation on a waiting icon starts, and messages
 * 1000 and 1012 are removed from the manager's handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import ad.sdk.common.util.view.ViewRemover;

public class InitViewRunnable implements Runnable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public InitViewRunnable(MiFloatManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        if (PatchProxy.proxy(new Object[0], this,  changeQuickRedirect, false, 1243, new Class[0], void.class).isSupported)
        {
            return;
        }
        // Only the first run inflates the layout; later runs reuse the view stored on the manager.
        if (MiFloatManager.getDialogView(manager) == null)
        {
            MiFloatManager.setDialogView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 84)), null));
        }
        // Detaching first matters because Android's addView throws when the child already has a
        // parent.
        ViewRemover.removeFromParent(MiFloatManager.getDialogView(manager));
        // A new modal view is made on every run, filling its parent and painted with a color
        // resource looked up by name.
        View modalView = new View(MiFloatManager.getContext(manager));
        modalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        modalView.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 18)));
        modalView.setOnTouchListener(new ModalTouchListener(this));
        // The modal view is added before the dialog, so the dialog is drawn on top of it and the
        // modal view covers everything behind.
        MiFloatManager.getContainer(manager).addView(modalView);
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getDialogView(manager));
        CheckBox notSaveCheck = MiFloatManager.getDialogView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 195)));
        // The check box is unchecked on each showing, so a choice from an earlier showing does not
        // carry over.
        notSaveCheck.setChecked(false);
        notSaveCheck.setOnClickListener(new CheckBoxClickListener(this));
        MiFloatManager.getDialogView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 177))).setOnClickListener(new DismissClickListener(this, modalView));
        MiFloatManager.getDialogView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 110))).setOnClickListener(new ConfirmClickListener(this, modalView, notSaveCheck));
        ImageView waitingIcon = MiFloatManager.getDialogView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 130)));
        waitingIcon.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 228)));
        // The cast needs the looked-up drawable to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) waitingIcon.getDrawable();
        animationDrawable.start();
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }
}
