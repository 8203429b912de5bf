/*
 * Logs into MiCommplatform on a Robolectric game activity and drives the float ball that
 * MiFloatManager attaches to the content view, through clicks, drags, the idle timer that tucks it
 * half into an edge, a restart, a rotation and the soft keyboard. Each test starts from the
 * @Before login, with the static mFloatView cleared first. @After releases the manager, finishes
 * the game and clears the static view and config. Positions are in pixels of the 540 x 960 hdpi
 * screen, where the ball is 72 wide.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.config.ConfigHelper;
import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The float ball as the client shows it after a login (MiCommplatform → LoginTask → MiFloatManager) on the game's
 * screen of 540 x 960 pixels, where the ball is 72 pixels wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MiFloatManagerTest {
    private ActivityController<UnityBridgeActivity> game;

    @Before
    public void logIn() throws Exception {
        // Cleared first, so the wait below passes only once a ball from this login is attached.
        MiFloatManager.mFloatView = null;
        game = startGame();
        ConfigHelper.getConfig().values.put(MiCommplatform.APP_ID_KEY, "10001");
        MiCommplatform.getInstance().onUserAgreed(game.get());
        MiCommplatform.getInstance().miLogin(game.get(), (code, account) -> { });
        until(() -> ball() != null && ball().getParent() == game.get().findViewById(android.R.id.content));
        // Waits until the ball sits in the game's content view, then runs 400 ms of main-looper
        // time before positions are checked.
        idle(Duration.ofMillis(400));
    }

    @After
    public void endGame() {
        MiFloatManager.getInstance().release();
        // Releases before finishing the game, then drains the main looper so posted work runs now
        // rather than during the next test.
        shadowOf(Looper.getMainLooper()).idle();
        game.get().finish();
        MiFloatManager.mFloatView = null;
        ConfigHelper.getConfig().values.clear();
    }

    private static ActivityController<UnityBridgeActivity> startGame() {
        return Robolectric.buildActivity(UnityBridgeActivity.class).setup();
    }

    private static MiFloatView ball() {
        return MiFloatManager.mFloatView;
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Alternates main-looper idling with 20 ms sleeps for at most 250 rounds, about five
        // seconds, giving other threads real time. It then fails if the condition still does not
        // hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** A finger drags the ball by (dx, dy) from its centre and lets go. */
    private static void drag(int dx, int dy) {
        // Adding 36, half the 72-pixel ball, puts the touch at its centre.
        float x = ball().getPositionX() + 36;
        float y = ball().getPositionY() + 36;
        long now = SystemClock.uptimeMillis();
        ball().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ball().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        // One move straight to the end point, then the release at the same spot; idling afterwards
        // lets the drop's handling run.
        ball().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlace(int x, int y) {
        // Comparing one string puts both coordinates in the failure message.
        assertEquals(x + ", " + y, ball().getPositionX() + ", " + ball().getPositionY());
    }

    @Test
    public void theBallShowsOpensItsMenuAndGoesHalfIntoTheEdgeAfterThreeSeconds() throws Exception {
        // Right after login the ball sits at the left edge, 320 pixels down.
        assertPlace(0, 320);
        // its view event carries the logged-in account's fuid in the data reporter's header
        String fuid = "fuid=" + MiCommplatform.getInstance().getFuidFromService() + "}";
        // The reporter's header must end with this account's fuid and a closing brace.
        until(() -> DataSDK.events.stream().anyMatch(e -> "float_ball".equals(e.page.name) && e.header.endsWith(fuid)));
        MiFloatManager manager = MiFloatManager.getInstance();
        ball().performClick();
        View menu = MiFloatManager.getMenuView(manager);
        assertSame(game.get().findViewById(android.R.id.content), menu.getParent());
        // The menu opens just right of the ball: its left margin equals the ball's 72-pixel width.
        assertEquals(72, ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        // Clicking the mask behind the menu takes the menu out of the view tree.
        MiFloatManager.getMenuMaskView(manager).performClick();
        assertNull(menu.getParent());
        idle(Duration.ofMillis(3600));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball().status);
        // Half the ball, 36 pixels, now lies past the left edge.
        assertPlace(-36, 320);
        ball().performClick();
        // A click on the tucked ball brings it back out; 400 ms lets that run.
        idle(Duration.ofMillis(400));
        assertEquals(MiFloatView.STATUS.NORMAL, ball().status);
        assertPlace(0, 320);
    }

    @Test
    public void aDraggedBallKeepsItsPlaceAfterARestartAndHidesIntoTheNearerEdge() throws Exception {
        drag(300, 100);
        // From (0, 320), a drag of (300, 100) lands at (300, 420).
        assertPlace(300, 420);
        idle(Duration.ofMillis(3600));
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, ball().status);
        // The centre at x 336 lies past the middle at 270, so the ball tucks right, at 540 - 36 =
        // 504.
        assertPlace(504, 420);
        MiFloatManager.getInstance().release();
        game.get().finish();
        game = startGame();
        MiCommplatform.getInstance().miLogin(game.get(), (code, account) -> { });
        until(() -> ball().getParent() == game.get().findViewById(android.R.id.content));
        // After a release and a fresh activity and login, the ball returns to its dragged spot,
        // not the tucked one.
        assertPlace(300, 420);
    }

    @Test
    public void droppedOnTheHideZoneWithoutAShakeToBringItBackItCanNotHide() {
        // (0, 320) plus (270, 530) drops the ball at (270, 850), near the bottom centre.
        drag(270, 530);
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball().status);
        assertEquals("hidden_b231", ShadowToast.getTextOfLatestToast());
        ball().performClick();
        // Dropped there, the ball shows this toast and ignores clicks, so no menu opens.
        assertFalse(MiFloatManager.isMenuShowing(MiFloatManager.getInstance()));
    }

    @Test
    public void turnedToLandscapeTheBallStaysHalfInItsEdgeWithinTheNewHeight() {
        drag(0, 500);
        idle(Duration.ofMillis(3600));
        // Dragged to y 820, then tucked left after the idle time.
        assertPlace(-36, 820);
        RuntimeEnvironment.setQualifiers("+land");
        // Adds the land qualifier and delivers the resulting configuration to the activity.
        game.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        idle(Duration.ofMillis(1000));
        FloatBounds screen = MiFloatManager.getInstance().screenSize;
        // The manager's screen size follows the rotation: 960 wide, 540 high.
        assertEquals("960 x 540", screen.width + " x " + screen.height);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball().status);
        // y 820 no longer fits, so 540 - 72 = 468 keeps the whole ball within the new height while
        // it stays half hidden on the left.
        assertPlace(-36, 468);
    }

    /** The window manager tells the game's window that the soft keyboard shows, height pixels high (0: it went). */
    private void keyboard(int height) {
        View root = game.get().getWindow().getDecorView();
        // Copies the current insets state, so that only the IME source changes when the copy is
        // handed back.
        InsetsState state = new InsetsState(root.getViewRootImpl().getInsetsController().getState(), true);
        InsetsSource ime = state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime());
        // The keyboard covers the bottom height pixels of the 540 x 960 window.
        ime.setFrame(new Rect(0, 960 - height, 540, 960));
        ime.setVisible(height > 0);
        // Delivers the state as if from the window manager; the 400 ms idle lets the ball move.
        root.getViewRootImpl().getInsetsController().onStateChanged(state);
        idle(Duration.ofMillis(400));
    }

    @Test
    public void theSoftKeyboardLiftsACoveredBallAboveItAndPutsItBack() {
        drag(100, 500);
        keyboard(400);
        // From (0, 320), a drag of (100, 500) puts the ball at y 820. A 400-pixel keyboard starts
        // at 560, so the ball is lifted to 560 - 72 = 488.
        assertPlace(100, 488);
        keyboard(0);
        // With the keyboard gone, the ball goes back to its earlier 820.
        assertPlace(100, 820);
    }
}
