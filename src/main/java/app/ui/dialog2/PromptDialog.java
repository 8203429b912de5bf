/*
 * Builds a full-screen, see-through prompt dialog from a layout found by resource name, with a
 * content panel, a top icon, a close button and two optional action buttons. The constructor
 * inflates and sizes everything once; the setters can then wire click handlers into the button
 * callbacks, which read the listener fields at click time. A remote value stored in layoutMode
 * picks which of two inner sections sits on top. Screen orientation, judged from display width
 * against height, picks one of two size-and-margin schemes for the content, icon and close button.
 */
package app.ui.dialog2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.common.util.display.DensityUtils;
import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;

/**
 * Every view field stays null when the main layout resource is not found, because buildLayout then
 * skips all its work.
 */
public class PromptDialog extends Dialog {
    public LinearLayout contentLayout;
    public ImageView iconView,closeButton;
    public View positiveButton;
    public View negativeButton;
    /**
     * The three listener fields start null; the button handlers set up in buildLayout check for
     * null before calling them.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener dismissListener = null;
    public LinearLayout firstLayout, secondLayout;
    public int firstLayoutId,secondLayoutId,layoutMode;

    public PromptDialog(Context context) {
        super(context);
        buildLayout(context);
    }

    /**
     * Each resource is looked up by name at runtime with getIdentifier, which returns 0 when the
     * name is not found, so only layoutId > 0 guards inflation.
     */
    public void buildLayout(Context context) {

        // 主體
        int layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 99), context.getPackageName());
        // Only values 0 and 1 change the arrangement; any other value, including the default 0
        // case when nothing is stored, keeps whatever the XML gives for the other mode.
        layoutMode = DownloadReporter.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 241), 0);
        if (layoutId > 0) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            // 對話框內容
            int glDialogContent = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 191), context.getPackageName());
            // 對話框上方icon
            int glDialogIcon = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 19), context.getPackageName());
            contentLayout = layout.findViewById(glDialogContent);
            iconView = layout.findViewById(glDialogIcon);

            positiveButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 99), context.getPackageName()));
            negativeButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 92), context.getPackageName()));
            closeButton = layout.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 174), context.getPackageName()));
            firstLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 112),  getContext().getPackageName());
            secondLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 156),  getContext().getPackageName());
            firstLayout = layout.findViewById(firstLayoutId);
            secondLayout = layout.findViewById(secondLayoutId);
            // The new params replace any rules from the XML, so the moved section keeps only this
            // BELOW rule and the 20 dp top margin.
            if(layoutMode == 0){
                RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT  
                );
                secondParams.addRule(RelativeLayout.BELOW, firstLayoutId);
                secondParams.topMargin = DensityUtils.dpToPx(context, 20);
                secondLayout.setLayoutParams(secondParams);
            }else if(layoutMode == 1){
                RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT  
                );
                secondParams.addRule(RelativeLayout.BELOW, secondLayoutId);
                secondParams.topMargin = DensityUtils.dpToPx(context, 20);
                firstLayout.setLayoutParams(secondParams);
            }

            // 如果 closeButton 被點擊，則關閉對話框
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view is faded from fully clear to fully opaque over 300 ms, and
                    // the dialog is then dismissed without waiting for the animation to finish.
                    ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    fadeInAnimator.setDuration(300);
                    fadeInAnimator.start();

                    // The dismiss listener runs before dismiss(), so it still sees the dialog as
                    // showing.
                    if (dismissListener != null) {
                        dismissListener.onClick(view);
                    }
                    dismiss();
                }
            });

            // The action buttons never dismiss the dialog themselves; closing is left to the
            // supplied listener.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });

            // The dialog window already exists at this point, so its display can be measured
            // before any content view is set.
            DisplayMetrics metrics = new DisplayMetrics(); 
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels; 
            int iconSize = DensityUtils.dpToPx(context, 60); 

            // 框高
            int windowHeight = DensityUtils.dpToPx(context, 340);
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 175) + windowHeight + Base64DecryptUtils.decrypt(new byte[]{}, 64) + screenWidth+HexDecryptUtils.decrypt(new byte[]{}, 111) + screenHeight;
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), str);

            // Landscape is assumed whenever width exceeds height; a square screen takes the
            // portrait branch.
            if(screenWidth > screenHeight) {
                // The box height is capped at the screen height. For example, at density 2 with a
                // 2340 x 1080 screen, 340 dp is 680 px, which stays under 1080.
                if(windowHeight > screenHeight){
                    windowHeight = screenHeight;
                }
                // With those numbers and a 120 px icon, the content is 560 px wide and 540 px
                // high. Its bottom margin of -120 px lets it extend downward by the icon's size.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowHeight - iconSize,windowHeight - iconSize - DensityUtils.dpToPx(context, 10));
                layoutParams.bottomMargin= iconSize * -1;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);
                str = Base64DecryptUtils.decrypt(new byte[]{}, 130) + windowHeight;
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 224), str);
                str = HexDecryptUtils.decrypt(new byte[]{}, 110) + iconSize;
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), str);

                int margin = DensityUtils.dpToPx(context, 70);
                // The icon is the box height minus 70 dp on each side: 680 - 2 x 140 = 400 px wide
                // and 120 px high. It sits above the content, overlapping it by 34 dp through the
                // negative bottom margin.
                RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(windowHeight - margin * 2, iconSize);
                layoutParamsIcon.bottomMargin= DensityUtils.dpToPx(context, -34);
                layoutParamsIcon.topMargin= DensityUtils.dpToPx(context, 10);
                layoutParamsIcon.addRule(RelativeLayout.ABOVE, glDialogContent); 
                layoutParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(layoutParamsIcon);

                int closeIconSize = DensityUtils.dpToPx(context, 40);
                RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(closeIconSize,closeIconSize);
                // The 40 dp close button is only positioned in landscape, beside the icon. In
                // portrait it keeps its XML layout.
                layoutParamsClose.addRule(RelativeLayout.RIGHT_OF, glDialogIcon);
                layoutParamsClose.leftMargin = DensityUtils.dpToPx(context, 10);
                layoutParamsClose.topMargin = DensityUtils.dpToPx(context, 18);
                closeButton.setLayoutParams(layoutParamsClose);
            }else{
                //adjust content
                int margin = DensityUtils.dpToPx(context, 30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,windowHeight);
                layoutParams.rightMargin= margin;
                layoutParams.leftMargin = margin;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);

                margin = DensityUtils.dpToPx(context, 70);
                // The portrait icon spans the width less 70 dp on each side and overlaps the
                // content by 22 dp.
                RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
                layoutParamsIcon.rightMargin= margin;
                layoutParamsIcon.leftMargin= margin;
                layoutParamsIcon.bottomMargin= DensityUtils.dpToPx(context, -22);
                layoutParamsIcon.addRule(RelativeLayout.ABOVE, glDialogContent); 
                layoutParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(layoutParamsIcon);
            }


            // The no-title feature has to be requested before setContentView; Android refuses it
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Window window = getWindow();
            if (window != null) {
                // The cleared dim flag, the transparent background and the zero dim amount,
                // together with the full-screen window size, mean only the inflated layout draws
                // anything. The area behind it stays visible and undarkened.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Passing null hides the button with GONE, so it also takes no layout space; a non-null
     * listener makes it visible again.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.negativeListener = listener;
    }

    /**
     * Unlike the other two setters, this one changes no visibility, and the close button stays
     * shown whether or not a listener is set.
     */
    public void setDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
    }
}
