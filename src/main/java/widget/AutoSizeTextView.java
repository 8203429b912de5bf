/*
 * Draws text at a font size picked at each draw: onMeasure records the measured width minus a
 * margin, and onDraw shrinks the size in proportion to how far the text overflows that width, then
 * clamps it between a minimum and a maximum before drawing. The limits and the margin start from
 * density-scaled defaults and can be overridden by layout attributes or by the setters.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import app.ads.common.util.display.DensityUtils;
import com.xiaomi.onetrack.util.Logger2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * 最小字体大小，可以是代码中，也可以在XML布局文都可以设置
     */
    private float mMinTextSize = 4;

    /**
     * 最大字体大小，可以是代码中，也可以在XML布局文都可以设置
     */
    private float mMaxTextSize = 10;

    private float mMargin = 6;

    /**
     * 用于记录在onMeasure中得到的可用宽度。
     */
    private int availableWidth;


    public AutoSizeTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化参数
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // 默认参数均根据像素密度设置成合适大小，具体代码如下。
        mMinTextSize = DensityUtils.dip2px(context, 8);
        mMaxTextSize = DensityUtils.dip2px(context, 14);
        mMargin = DensityUtils.dip2px(context, 6);
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.ld2, R.attr.pc7, R.attr.qg});
            // The getDimension indices follow the order of the attribute array above: index 2 sets
            // the minimum, 1 the maximum and 0 the margin, and an absent attribute keeps the
            // density default.
            mMinTextSize = array.getDimension(2, mMinTextSize);
            mMaxTextSize = array.getDimension(1, mMaxTextSize);

            mMargin = array.getDimension(0, mMargin);
            array.recycle();
        }

    }


    /**
     * 获取文本显示的长度
     *
     * @param paint
     * @param str
     * @return 返回文本的最终长度
     */
    public int measureTextWidth(Paint paint, String str) {
        // Each glyph width is rounded up before summing, so the total can exceed the unrounded
        // width; null or empty text gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {
        return mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获取该控件当前字体大小
        float currentTextSize = getTextSize();

        // 将当前字体渲染下获取文本的长度（即需要多长的View才能容纳当前文本）
        float textWidth = measureTextWidth(getPaint(), getText().toString());

        if (textWidth > availableWidth) {
            // Size scales linearly with width: at size 40 with text 400 wide and 300 available,
            // the new size is 300 / (400 / 40) = 30.
            currentTextSize = availableWidth / (textWidth / currentTextSize);
        }

        if (currentTextSize < mMinTextSize) {
            currentTextSize = mMinTextSize;
        }

        // 如果字体字体超过MaxTextSize
        if (currentTextSize > mMaxTextSize)
            currentTextSize = mMaxTextSize;

        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 168) + currentTextSize);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 53) + mMaxTextSize);

        // 设置新的字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        super.onDraw(canvas);  // 内部调用OnDraw
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取可用宽度，来设定字体大小
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - mMargin);
    }


    public void setmMargin(float margin) {
        mMargin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
    }


}
