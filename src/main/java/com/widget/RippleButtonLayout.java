/*
 * Builds a button from a FrameLayout holding one full-size, centred, white-text TextView, whose
 * background is a RippleDrawable rebuilt from the two stored colours whenever either changes.
 */
package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button in a layout: a centred TextView on the button colour, which ripples in the ripple colour when pressed. */
public class RippleButtonLayout extends FrameLayout {
    private final TextView buttonView;
    private int buttonColor = Color.DKGRAY;
    private int ripplesColor = Color.LTGRAY;

    public RippleButtonLayout(Context context) {
        this(context, null);
    }

    public RippleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        // MATCH_PARENT on both axes lets the TextView fill the layout, so its ripple background
        // covers the whole button and the text centres in it.
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateBackground();
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        updateBackground();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        updateBackground();
    }

    /**
     * Each call makes a new drawable instead of changing the old one; with a null mask, the
     * ColorDrawable content bounds the ripple.
     */
    private void updateBackground() {
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), new ColorDrawable(buttonColor), null));
    }
}
