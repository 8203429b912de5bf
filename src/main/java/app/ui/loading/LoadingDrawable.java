/*
 * Draws a black screen with a white text label and three white dots to its right, bouncing the
 * dots up and down in a staggered loop. The constructor has to lay out the text before creating
 * the dots and animators, because dot positions and animation ranges are computed from textX,
 * textY, textWidth and textHeight. Each dot has a Property whose setter writes the animated value
 * into that dot's centerY. Each animator's update listener invalidates the drawable, so draw
 * repaints with the new positions. A bounds change ends running animators and restarts them
 * staggered on the main thread.
 */
package app.ui.loading;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

public class LoadingDrawable extends Drawable implements Animatable {
    public Paint textPaint;
    public Paint dotPaint;
    public int textX;
    public int textY;
    public int textWidth;
    public int textHeight;
    public String text;
    /**
     * Radius in pixels shared by all three dots.
     */
    public int dotRadius = 8;
    /**
     * Horizontal step in pixels from the end of the text to the first dot center and between
     * consecutive dot centers.
     */
    public int dotSpacing = 30;
    /**
     * Holds one animator per dot, at the same index as dots; isRunning looks only at index 0.
     */
    public List<ValueAnimator> animators;
    public List<Property<LoadingDrawable, Integer>> dotProperties;
    public List<Dot> dots;

    public class Dot {
        public int centerX;
        public int centerY;
        public int radius;

        public Dot(int centerX, int centerY, int radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        public int getCenterX() {
            return centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }

        public int getRadius() {
            return radius;
        }
    }

    public LoadingDrawable(Activity activity, String text) {
        this.text = text;
        initTextPaint(activity);
        initDots();
        initAnimators();
    }

    public final void initTextPaint(Activity activity) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        layoutText(activity);
    }

    /**
     * With a 1080x1920 screen and a 300x50 text, textX = 540 - 150 - 50 = 340 and textY = 960 - 25
     * = 935, so the text sits 50 pixels left of center; drawText treats textY as the baseline.
     */
    public final void layoutText(Activity activity) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        textX = ScreenUtils.getScreenWidth(activity) / 2 - textWidth / 2 - 50;
        textY = ScreenUtils.getScreenHeight(activity) / 2 - textHeight / 2;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return 1;
    }

    public final void initDots() {
        // Three dots placed to the right of the text
        dots = new ArrayList<>();
        // With textX 340, textWidth 300 and spacing 30, the centers fall at x 670, 700 and 730,
        // all starting on the text baseline textY.
        dots.add(new Dot(textX + textWidth + dotSpacing, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 2, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 3, textY, dotRadius));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(false);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Filling the whole canvas each frame erases dot positions from earlier frames.
        canvas.drawColor(Color.BLACK);
        canvas.drawText(text, textX, textY, textPaint);
        for (Dot dot : dots) {
            canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), dotPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The text is always drawn fully opaque
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public boolean isRunning() {
        // Once the constructor has finished, animators is non-null and holds three entries.
        return animators != null && animators.get(0).isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (isRunning()) {
            stop();
        }
        // Restarts all three dots after any bounds change, each offset from the previous one.
        startStaggered();
    }

    @Override
    public void start() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.end();
            }
        }
    }

    public final void initAnimators() {
        dotProperties = new ArrayList<>();
        dotProperties.add(createDotProperty(0));
        dotProperties.add(createDotProperty(1));
        dotProperties.add(createDotProperty(2));
        animators = new ArrayList<>();
        // Integer division runs before the multiplication, so the range truncates: with textHeight
        // 50 each dot runs from 935-25=910 to 935-15=920, and with textHeight 45 from textY-20 to
        // textY-12.
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(0), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(1), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(2), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
    }

    public final ObjectAnimator createAnimator(PropertyValuesHolder yPropertyValuesHolder) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, yPropertyValuesHolder);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
        // CycleInterpolator(1) follows one sine period per 800 ms, so a 910 to 920 range swings up
        // to 920, down to 900 and back to 910 before repeating forever.
        animator.setInterpolator(new CycleInterpolator(1));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        start();
        return animator;
    }

    public final void startStaggered() {
        if (animators != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Each dot starts 100 ms after the previous one
            for (int i = 0; i < animators.size(); i++) {
                // The loop variable is copied into a final local so the Runnable can capture the
                // current dot index.
                final int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animators.get(index).start();
                    }
                }, i * 100);
            }
        }
    }

    /**
     * percent is used as the index into dots; a null list or an index at or past its size leaves
     * every dot unchanged.
     */
    public final void setDotY(int y, int percent) {
        if (dots != null && dots.size() > percent) {
            dots.get(percent).setCenterY(y);
        }
    }

    public final int resetDotY(int percent) {
        if (dots != null && dots.size() > percent) {
            dots.get(percent).getCenterY();
        }
        return 0;
    }

    /**
     * Builds the Property that drives dot index: set passes each animated value to setDotY for
     * that index, and get goes through resetDotY.
     */
    public final Property<LoadingDrawable, Integer> createDotProperty(final int index) {
        return new Property<LoadingDrawable, Integer>(Integer.class, HexDecryptUtils.decrypt(new byte[]{}, 219)) {
            @Override
            public void set(LoadingDrawable loadingDrawable, Integer value) {
                loadingDrawable.setDotY(value, index);
            }

            @Override
            public Integer get(LoadingDrawable loadingDrawable) {
                return loadingDrawable.resetDotY(index);
            }
        };
    }
}
