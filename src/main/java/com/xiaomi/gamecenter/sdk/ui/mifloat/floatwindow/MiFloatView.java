package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.yx.xjmdmx.mi.R;

/**
 * The float ball: a round button over the game's screen, placed by its left and top edge. It is dragged with a
 * finger (its manager hears where it is dropped), clicked (FloatClickListener), slides half into an edge and back
 * out, and fades in when it shows again, while it can't be clicked (DisableAnimListener). It watches its window for
 * the soft keyboard (SoftKeyboardListener).
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    private static final int SIZE_DP = 48;
    private static final long ANIMATION_MS = 300;

    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    /** What the ball tells its manager: a click, and that it can be used again after fading in. */
    public interface FloatListener {
        void onFloatClick();

        void onFloatEnabled();
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final int size;
    private final int touchSlop;
    private final FloatBounds screen;
    private final Handler handler;
    private final FloatWindowCallback callback;
    private final FloatListener floatListener;
    private final AndroidBug54971Workaround.SoftKeyboardCallback keyboardListener;
    private AndroidBug54971Workaround keyboardWatch;
    private boolean animating;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startX;
    private float startY;

    /**
     * @param screen   the area the ball moves in (its manager keeps it up to date)
     * @param handler  its manager's handler, which holds the auto-hide (1003)
     */
    public MiFloatView(Context context, FloatBounds screen, Handler handler, FloatWindowCallback callback,
                       FloatListener floatListener, AndroidBug54971Workaround.SoftKeyboardCallback keyboardListener) {
        super(context);
        this.screen = screen;
        this.handler = handler;
        this.callback = callback;
        this.floatListener = floatListener;
        this.keyboardListener = keyboardListener;
        size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mi_float_ball);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(new LayoutParams(size, size));
        setOnClickListener(new FloatClickListener(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static FloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static AndroidBug54971Workaround.SoftKeyboardCallback getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        keyboardWatch = AndroidBug54971Workaround.assist(getRootView(), new SoftKeyboardListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        keyboardWatch.remove();
        super.onDetachedFromWindow();
    }

    /** A drag moves the ball (past the touch slop it starts with restoreFloat); a tap clicks it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    callback.restoreFloat();
                }
                if (dragging) {
                    setPosition(Math.round(startX + dx), Math.round(startY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    callback.savePosition(getPositionX(), getPositionY());
                    callback.onHideToEdge();
                    callback.scheduleAutoHide();
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public int getPositionX() {
        return Math.round(getX());
    }

    public int getPositionY() {
        return Math.round(getY());
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isHalfLeft() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isHalfRight() {
        return status == STATUS.RIGHT_HIDE;
    }

    public boolean isHidden() {
        return isHalfLeft() || isHalfRight();
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    public void stopAutoHide() {
        handler.removeMessages(1003);
    }

    /** The ball as new: normal, usable and with its icon. */
    public void resetState() {
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
        iconView.setImageResource(R.drawable.mi_float_ball);
    }

    /** A ball half in an edge is put whole at that edge. */
    public void resetPosition() {
        if (getPositionX() < 0) {
            setPosition(0, getPositionY());
        } else if (getPositionX() > screen.width - size) {
            setPosition(screen.width - size, getPositionY());
        }
        resetState();
    }

    /** The ball fades in; it can't be clicked until it has. */
    public void refresh() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1f);
        animate(fadeIn, new DisableAnimListener(this));
    }

    /** The ball slides half into the left edge. */
    public void hideToLeft() {
        setPosition(-size / 2, getPositionY());
        animate(new TranslateAnimation(size / 2f, 0, 0, 0), new LeftHideAnimListener(this));
    }

    /** The ball slides half into the right edge. */
    public void hideToRight() {
        setPosition(screen.width - size / 2, getPositionY());
        animate(new TranslateAnimation(-size / 2f, 0, 0, 0), new RightHideAnimListener(this));
    }

    public void showFromLeft() {
        iconView.setImageResource(R.drawable.mi_float_ball);
        setPosition(0, getPositionY());
        animate(new TranslateAnimation(-size / 2f, 0, 0, 0), new NormalAnimListener(this));
    }

    public void showFromRight() {
        iconView.setImageResource(R.drawable.mi_float_ball);
        setPosition(screen.width - size, getPositionY());
        animate(new TranslateAnimation(size / 2f, 0, 0, 0), new NormalAnimListener(this));
    }

    /** The ball slides to another place (the keyboard moves it). */
    public void moveTo(int x, int y) {
        int fromX = getPositionX();
        int fromY = getPositionY();
        setPosition(x, y);
        animate(new TranslateAnimation(fromX - x, 0, fromY - y, 0), new ResetAnimListener(this));
    }

    private void animate(Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }
}
