package com.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.l.pay.PayChannelPlugin;
import com.config.ConfigHelper;
import com.ld.pay.BasePayChannel;
import com.unity.bridge.UnityBridgeActivity;
import com.yx.xjmdmx.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.dialog2.EventMessage;
import app.ui.dialog2.PayConfig;
import app.ui.dialog2.PayManager;

/** The engine's calls into the pay bridge, through the pay manager to the channels, as the started app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkBridgeTest {
    static final String FEES = "<fees><fee><id>gold100</id><price>600</price></fee></fees>";
    private final List<String> events = new ArrayList<>();
    private Activity game;

    private final PayManager.PayAgentListener listener = new PayManager.PayAgentListener() {
        @Override
        public void onInitPayAgentFinish(BasePayChannel channel) {
            events.add("init " + channel.getPayType() + " " + channel.getFeeInfoString());
        }

        @Override
        public void onPayFinish(PayConfig config) {
            events.add("finish " + config.getPayType() + " " + config.getStatus());
        }
    };

    /** The game is up with its fee file in place and has set its listener; the limit's setting is off. */
    @Before
    public void startGame() throws Exception {
        File fees = new File(RuntimeEnvironment.getApplication().getFilesDir(), new PayChannelPlugin().getFeeInfoFileName());
        Files.write(fees.toPath(), FEES.getBytes());
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        GameSdkBridge.setPayAgentCallback(listener);
        ConfigHelper.getConfig().values.remove("real_name");
        limit().screenMode = -1;
    }

    static Field field(Object owner, String name) throws NoSuchFieldException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static EventMessage limit() throws Exception {
        return (EventMessage) field(PayManager.getInstance(), "limit").get(PayManager.getInstance());
    }

    @Test
    public void initPaySdkHandsEachChannelsFeeInfoToTheEngine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GameSdkBridge.initPaySdk();
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("init 13 " + FEES), events);
        assertTrue(printed.toString().contains("engine: HQVNwTyqqdEgBubKJG(13, " + FEES + ")"));
    }

    @Test
    public void payResultsReachTheGame() {
        GameSdkBridge.initPaySdk();
        events.clear();
        GameSdkBridge.startPay("o-1", "gold100", 600, "100 gold", "d", "u", 1, 99, "x");
        PayConfig order = new PayConfig();
        order.setPayType(13);
        new PayChannelPlugin().pay(game, order);
        assertEquals(List.of("finish 99 -2", "finish 13 -2"), events);

        List<String> calls = new ArrayList<>();
        GameSdkBridge.setPayCallback(new PayManager.PayResultCallback2() {
            @Override
            public void onPayResult(PayConfig config) {
                calls.add("result " + config.getStatus());
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }
        });
        HashMap<String, String> paid = new HashMap<>();
        paid.put("hidden_b101", "0"); // the status, under the key that PayConfig(HashMap) reads
        GameSdkBridge.notifyPayResult(paid);
        GameSdkBridge.notifyPayFailed();
        assertEquals(List.of("result 0", "fail"), calls);
        assertEquals(List.of("finish 99 -2", "finish 13 -2", "finish 0 0", "finish 0 -1"), events);
    }

    @Test
    public void channel13EndsAtThePriceDialogsHiddenLayout() {
        GameSdkBridge.initPaySdk();
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> GameSdkBridge.startPay("o-2", "gold100", 600, "100 gold", "d", "u", 1, 13, "x"));
        assertEquals("Resource ID #0x0", e.getMessage());
    }

    @Test
    public void minorsLimitStopsAnOrderWithItsPrompt() throws Exception {
        GameSdkBridge.initPaySdk();
        events.clear();
        ConfigHelper.getConfig().values.put("real_name", "1");
        limit().screenMode = 7;
        GameSdkBridge.startPay("o-3", "gold100", 100, "gold", "d", "u", 1, 13, "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("finish 13 1"), events);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("hidden_h123", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void otherCallsGetThePayManagersAnswers() throws Exception {
        GameSdkBridge.initPaySdk();
        assertEquals(0, GameSdkBridge.getMarketType2());
        assertEquals(13, GameSdkBridge.getDefaultPayType2());
        GameSdkBridge.setPayType(11);
        assertEquals(11, GameSdkBridge.getDefaultPayType2());
        GameSdkBridge.setPayType(0);
        assertFalse(GameSdkBridge.hasMoreGame());
        assertFalse(GameSdkBridge.openMarketPage("com.yx.xjmdmx.mi"));
        assertFalse(GameSdkBridge.openRatingPage());
        assertEquals(1, GameSdkBridge.getVersionCode());
        GameSdkBridge.setOrientationMode(0);
        assertEquals(0, game.getRequestedOrientation());
        GameSdkBridge.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        assertFalse(GameSdkBridge.checkExitGame());
        GameSdkBridge.openExitPage();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("The game closes now.", ((TextView) exit.findViewById(R.id.s39)).getText().toString());
    }
}
