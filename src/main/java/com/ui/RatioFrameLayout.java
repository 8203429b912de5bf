/*
 * FrameLayout that fixes one dimension from the other using a ratio before normal measuring. The
 * ratio and the direction come from XML attributes or from the setters, and onMeasure applies them
 * each pass.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yx.xjmdmx.mi.R;

public class RatioFrameLayout extends FrameLayout{

    /**
     * 0 means no ratio, and onMeasure then leaves both specs unchanged.
     */
    private float ratio = 0;

    /**
     * The code-only constructors keep -1, which matches no case, so nothing is adjusted; the XML
     * constructor defaults to 0 when the attribute is absent.
     */
    private int screenOrientation = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        // The three-argument constructor runs first, and the attributes are read afterwards.
        this(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.ratio, R.attr.screenOrientation});
        ratio = ta.getFloat(0, 0f);
        screenOrientation = ta.getInt(1, 0);
        ta.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置宽高比
     */
    public void setRatio(float ratio){
        this.ratio = ratio;
    }

    /**
     * 获取宽高比
     */
    public float getRatio(){
        return ratio;
    }

    public void setScreenOrientation(int screenOrientation){
        this.screenOrientation = screenOrientation;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0: width is derived from height; 1: height is derived from width
        switch(screenOrientation){
            case 0:
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if(ratio != 0) {
                    // For example, a height of 600 with ratio 1.5 gives an exact width of 900; the
                    // cast truncates any fraction.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
                }
                break;
            case 1:
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if(ratio != 0) {
                    // For example, a width of 900 with ratio 1.5 gives an exact height of 600; a
                    // ratio of 0 is skipped, which avoids dividing by zero.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                }
                break;
        }
        // Orientations other than 0 and 1 reach here with the original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
