package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import java.lang.ref.WeakReference;

import ad.sdk.common.util.view.ViewRemover;

/**
 * The float ball over the game's screen while an account is logged in. The ball (MiFloatView) sits in the content
 * view (the container) of the Activity in front, beside a layer that watches the screen (MiFloatLayout,
 * ScreenChangeHandler). It shows at its saved place, can be dragged, goes half into the nearest edge after 3 s
 * alone, and opens the client's menu when clicked. Dropped on the hide zone at the bottom centre it asks whether to
 * hide (InitViewRunnable) where it may hide, else it says it can't. Its work runs on the main thread; its handler's
 * messages: 1000 hide the marquee, 1002 lay the layer out again, 1003 auto-hide, 1008 keep the ball on the screen
 * (then auto-hide it), 1009/1010 go half into the left/right edge, 1011 come out of the edge.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    /** The ball's view: one for the client, moved to the Activity in front. */
    public static MiFloatView mFloatView;

    /** The area the ball moves in (the screen), kept up to date by ScreenChangeHandler. */
    public final FloatBounds screenSize = new FloatBounds();

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return MiFloatManager.this.handleMessage(msg);
        }
    });
    private final FloatEventHandler floatCallback = new FloatEventHandler(this);
    private final SensorEventListener sensorListener = new ShakeListener();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private ViewGroup container;
    private MiFloatLayout floatLayout;
    private View menuView;
    private View menuMask;
    private View dialogView;
    private SensorManager sensorManager;
    /** An account is logged in and nothing hides the ball. */
    private boolean wanted;
    private boolean floatShowing;
    private boolean menuShowing;
    private boolean redPoint;
    /** How far the soft keyboard pushed the ball up. */
    private int keyboardShift;

    /** The player confirmed a choice in one of the ball's dialogs. */
    public interface ConfirmCallback {
        void onConfirm();
    }

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    /** The Activity in front: the ball moves there if it should show. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (wanted) {
            handler.post(new FloatStartTask(this));
        }
    }

    /** The Activity leaves the front: the ball and its views leave with it. */
    public void onActivityPaused() {
        Logger.d(TAG, "paused on " + activity.get());
        handler.removeCallbacksAndMessages(null);
        detach();
    }

    /** An account is logged in: the ball shows. */
    public void onLoginSuccess() {
        showFloat();
    }

    public void showFloat() {
        wanted = true;
        handler.post(new FloatStartTask(this));
    }

    /** The ball goes for a while (a message window shows); showFloat brings it back. */
    public void hideFloat() {
        wanted = false;
        handler.post(new HideFloatTask(this));
    }

    /** Removes the ball and its menu: no account is logged in any more. */
    public void closeFloat() {
        wanted = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                new FloatResetTask(MiFloatManager.this, true).run();
                new HideFloatTask(MiFloatManager.this).run();
            }
        });
    }

    public void release() {
        wanted = false;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                detach();
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
            }
        });
        activity = new WeakReference<>(null);
    }

    public void showRedPoint() {
        redPoint = true;
    }

    public void hideRedPoint() {
        redPoint = false;
    }

    public void hideMarquee() {
        Logger.d(TAG, "hide marquee, red point " + redPoint);
        MiMsgManager.getInstance().clear();
    }

    /** Puts the ball's layer into the content view of the Activity (context); the ball is made once. */
    public void attach(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content != container) {
            detach();
            container = content;
            floatLayout = new MiFloatLayout(context, new ScreenChangeHandler(this, context));
        }
        ScreenUtils.refreshDisplayMetrics(context);
        screenSize.width = content.getWidth() > 0 ? content.getWidth() : ScreenUtils.getScreenWidth(context);
        screenSize.height = content.getHeight() > 0 ? content.getHeight() : ScreenUtils.getScreenHeight(context);
        if (mFloatView == null) {
            mFloatView = new MiFloatView(context.getApplicationContext(), screenSize, handler, floatCallback,
                    new BallListener(), new KeyboardListener());
        }
        new ReattachViewRunnable(this).run();
    }

    /** Shows the ball at its saved place (at first at the left edge, a third down), unless it was hidden for good. */
    public void show() {
        Context context = getContext(this);
        if (container == null || FloatConfigUtils.isHidden(context)) {
            return;
        }
        new ShowFloatTask(this, FloatConfigUtils.getPosition(context, 0, screenSize.height / 3)).run();
    }

    public void hideMenu() {
        new FloatResetTask(this, false).run();
    }

    private void detach() {
        new FloatResetTask(this, false).run();
        new HideFloatTask(this).run();
        ViewRemover.removeFromParent(floatLayout);
        ViewRemover.removeFromParent(dialogView);
        container = null;
    }

    private boolean handleMessage(Message msg) {
        if (mFloatView == null) {
            return true;
        }
        switch (msg.what) {
            case 1000:
                hideMarquee();
                break;
            case 1002:
                if (container != null) {
                    new ReattachViewRunnable(this).run();
                }
                break;
            case 1003:
                handler.sendEmptyMessage(mFloatView.getPositionX() + mFloatView.getFloatWidth() / 2
                        < screenSize.width / 2 ? 1009 : 1010);
                break;
            case 1008:
                updateFloatParams(this);
                if (!mFloatView.isHidden()) {
                    floatCallback.scheduleAutoHide();
                }
                break;
            case 1009:
                mFloatView.hideToLeft();
                break;
            case 1010:
                mFloatView.hideToRight();
                break;
            case 1011:
                floatCallback.onEdgeRestore();
                break;
            default:
                break;
        }
        return true;
    }

    public static String getTag() {
        return TAG;
    }

    /** The same as getTag (callers use both names). */
    public static String getLogTag() {
        return getTag();
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.container;
    }

    /** The container as a view (its measured size is the window's). */
    public static View getContainerView(MiFloatManager m) {
        return m.container;
    }

    public static Context getContext(MiFloatManager m) {
        return m.activity.get();
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    /** The mask behind the menu (a click on it closes the menu); the overlay is the same view. */
    public static View getMenuMaskView(MiFloatManager m) {
        return m.menuMask;
    }

    public static View getOverlayView(MiFloatManager m) {
        return getMenuMaskView(m);
    }

    public static View getDialogView(MiFloatManager m) {
        return m.dialogView;
    }

    public static void setDialogView(MiFloatManager m, View view) {
        m.dialogView = view;
    }

    public static MiFloatLayout getFloatLayout(MiFloatManager m) {
        return m.floatLayout;
    }

    public static boolean getFloatState(MiFloatManager m) {
        return m.floatShowing;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuShowing;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.floatShowing;
    }

    /** The ball should show and does. */
    public static boolean isFloatEnabled(MiFloatManager m) {
        return m.wanted && m.floatShowing;
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.floatShowing = showing;
        if (m.floatLayout != null) {
            m.floatLayout.applyState(showing);
        }
    }

    public static void resetFloatState(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.resetState();
        }
    }

    /** Puts the ball back into the container if it isn't there. */
    public static void restoreWindow(MiFloatManager m) {
        if (mFloatView.getParent() != m.container) {
            new AttachFloatTask(m).run();
        }
    }

    /**
     * Keeps the ball on the screen: a ball half in an edge stays half in that edge, any other stays whole within
     * the screen.
     */
    public static void updateFloatParams(MiFloatManager m) {
        int size = mFloatView.getFloatWidth();
        int x;
        if (mFloatView.isHalfLeft()) {
            x = -size / 2;
        } else if (mFloatView.isHalfRight()) {
            x = m.screenSize.width - size / 2;
        } else {
            x = Math.max(0, Math.min(mFloatView.getPositionX(), m.screenSize.width - size));
        }
        int y = Math.max(0, Math.min(mFloatView.getPositionY(), m.screenSize.height - mFloatView.getFloatHeight()));
        mFloatView.setPosition(x, y);
    }

    /** Opens the menu beside the ball, over a mask that closes it. */
    public static void showMenu(MiFloatManager m) {
        Context context = getContext(m);
        m.menuView = FloatMenuManager.getInstance().createMenuView(context);
        m.menuMask = new View(context);
        m.menuMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.hideMenu();
            }
        });
        new ShowFloatRunnable(m, mFloatView, m.menuView).run();
    }

    /** The ball was dropped where it may be hidden: it asks first. */
    public static void hideFloat(MiFloatManager m) {
        m.handler.post(new InitViewRunnable(m));
    }

    /** Whether the ball's centre lies on the hide zone: the middle third of the screen's bottom sixth. */
    public static boolean shouldHideFloat(MiFloatManager m) {
        int x = mFloatView.getPositionX() + mFloatView.getFloatWidth() / 2;
        int y = mFloatView.getPositionY() + mFloatView.getFloatHeight() / 2;
        return x > m.screenSize.width / 3 && x < m.screenSize.width * 2 / 3 && y > m.screenSize.height * 5 / 6;
    }

    /** The ball can't be hidden here: a toast says so. */
    public static void onHideUnavailable(MiFloatManager m) {
        m.handler.post(new ShowToastTask(m));
    }

    /** The ball was added: it fades in, then starts its auto-hide. */
    public static void onFloatShown(MiFloatManager m) {
        mFloatView.refresh();
    }

    /** The screen changed: its size is read again (the layer's new size refines it). */
    public static void refreshLayout(MiFloatManager m, Context context) {
        ScreenUtils.refreshDisplayMetrics(context);
        m.screenSize.width = ScreenUtils.getScreenWidth(context);
        m.screenSize.height = ScreenUtils.getScreenHeight(context);
    }

    /** The menu is placed again beside the ball. */
    public static void refreshMenu(MiFloatManager m) {
        ViewRemover.removeView(m.menuMask);
        new ShowFloatRunnable(m, mFloatView, m.menuView).run();
    }

    /** The ball's click and the end of its fade-in go to FloatEventHandler. */
    private final class BallListener implements MiFloatView.FloatListener {
        @Override
        public void onFloatClick() {
            floatCallback.onClickFloat();
        }

        @Override
        public void onFloatEnabled() {
            floatCallback.scheduleAutoHide();
        }
    }

    /** The soft keyboard lifts a ball that it would cover to just above it, and puts it back when it goes. */
    private final class KeyboardListener implements AndroidBug54971Workaround.SoftKeyboardCallback {
        @Override
        public void onSoftKeyboardShow(int softKeyboardHeight) {
            int top = screenSize.height - softKeyboardHeight - mFloatView.getFloatHeight();
            if (mFloatView.getPositionY() > top) {
                keyboardShift = mFloatView.getPositionY() - top;
                mFloatView.moveTo(mFloatView.getPositionX(), top);
            }
        }

        @Override
        public void onSoftKeyboardHide(int softKeyboardHeight) {
            if (keyboardShift > 0) {
                mFloatView.moveTo(mFloatView.getPositionX(), mFloatView.getPositionY() + keyboardShift);
                keyboardShift = 0;
            }
        }
    }

    /** A shake (the accelerometer, registered when the ball is hidden) brings a hidden ball back. */
    private final class ShakeListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            if (Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) > 2 * SensorManager.GRAVITY_EARTH
                    && getContext(MiFloatManager.this) != null) {
                FloatConfigUtils.setHidden(getContext(MiFloatManager.this), false);
                showFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
