/*
 * Runs pay channel 106 end to end. start puts an app id in the config and builds the bridge
 * Activity. It then swaps PayManager's shipped list and registered map for a single new
 * NorlaTixChannel and inits the pay SDK, so the channel logs in through MiCommplatform to the
 * service that Robolectric binds. Pay results arrive on a queue filled by the agent listener and
 * are awaited with until, which keeps running the main looper between checks. Tests needing other
 * service answers bind their own GameCenterBinder before start, and stop restores PayManager's
 * original channels.
 */
package com.norlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.config.ConfigHelper;
import com.game.pay.GameSdkBridge;
import com.ld.pay.BasePayChannel;
import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterBinder;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ad.base.agent.AdManager;
import app.cache.model2.RecordRegistry;
import app.ui.dialog2.PayConfig;
import app.ui.dialog2.PayManager;

/**
 * Channel 106 as the engine drives it (GameSdkBridge → PayManager → NorlaTixChannel), through the game-center
 * client (MiCommplatform, its tasks) to the service stand-in that Robolectric binds.
 */
@RunWith(RobolectricTestRunner.class)
public class NorlaTixChannelTest {
    /**
     * Expected uid: the hash of the app id string, widened to long before Math.abs so the absolute
     * value cannot overflow. "10001".hashCode() is 46730162, so UID is "46730162".
     */
    private static final String UID = String.valueOf(Math.abs((long) "10001".hashCode()));
    /**
     * Filled by onPayFinish and read by pay once until sees it non-empty; a concurrent queue,
     * since the filler need not be the test thread.
     */
    private final BlockingQueue<PayConfig> finished = new LinkedBlockingQueue<>();
    private ActivityController<UnityBridgeActivity> game;
    private NorlaTixChannel channel;
    /**
     * Copies of PayManager's original channels, taken in start and put back in stop.
     */
    private List<BasePayChannel> shipped;
    private Map<Integer, BasePayChannel> registered;

    /** The game is up and the engine inits the pay SDK; the app ships a new channel 106 for this test alone. */
    private void start(String appId) throws Exception {
        ConfigHelper.getConfig().values.put(MiCommplatform.APP_ID_KEY, appId);
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        List<BasePayChannel> list = payManager("shipped");
        Map<Integer, BasePayChannel> map = payManager("channels");
        // The copies are taken before clearing, because list and map are the live collections held
        // by the PayManager instance.
        shipped = new ArrayList<>(list);
        registered = new LinkedHashMap<>(map);
        channel = new NorlaTixChannel();
        // After this, the new channel is the only shipped channel and the registered map is empty.
        list.clear();
        list.add(channel);
        map.clear();
        GameSdkBridge.setPayAgentCallback(new PayManager.PayAgentListener() {
            @Override
            public void onInitPayAgentFinish(BasePayChannel c) {
            }

            @Override
            public void onPayFinish(PayConfig config) {
                finished.add(config);
            }
        });
        // Comes after the swap and the listener, so the channel being inited is this test's own.
        GameSdkBridge.initPaySdk();
    }

    /** The pay manager's channels: the shipped list and the registered map, put back after each test. */
    @SuppressWarnings("unchecked")
    private static <T> T payManager(String name) throws Exception {
        Field field = PayManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(PayManager.getInstance());
    }

    @After
    public void stop() throws Exception {
        // Finishing the Activity first, then putting the saved channels back into the same live
        // collections rather than new ones.
        game.get().finish();
        ConfigHelper.getConfig().values.clear();
        List<BasePayChannel> list = payManager("shipped");
        list.clear();
        list.addAll(shipped);
        Map<Integer, BasePayChannel> map = payManager("channels");
        map.clear();
        map.putAll(registered);
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each round so posted
     * work runs. The final assert fails the test if the condition never held.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts a channel-106 order and returns the status of the oldest finished PayConfig, so each
     * call expects the queue to be empty when it begins.
     */
    private int pay(String orderId) throws InterruptedException {
        GameSdkBridge.startPay(orderId, "gem_60", 600, "60 gems", "d", "u", 1, 106, "x");
        until(() -> !finished.isEmpty());
        return finished.poll().getStatus();
    }

    /**
     * Counts the log lines under the tag whose message contains the text.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** The layer where showBanner puts the loading image, 2 s after init. */
    private static FrameLayout bannerLayerAfterTwoSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return AdManager.getInstance().getBannerView(Base64DecryptUtils.decrypt(new byte[]{}, 19));
    }

    /**
     * Makes a bind to GameCenterService return the given binder. The tests call it before start,
     * so the login already talks to this binder.
     */
    private void bindService(GameCenterBinder binder) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GameCenterService.class), binder);
    }

    @Test
    public void initLogsInOnTheGameScreenAndRecordsTheAccount() throws Exception {
        start("10001");
        // A successful login shows up in three places: the channel's uid, the RecordRegistry
        // record's title and MiCommplatform's account info.
        until(() -> channel.loggedIn);
        assertEquals(UID, channel.uid);
        assertEquals(UID, RecordRegistry.getInstance().record.title);
        assertEquals(UID, MiCommplatform.getInstance().getMiAccountInfo().getUid());
        // After login, the banner layer holds no loading image.
        assertEquals(0, bannerLayerAfterTwoSeconds().getChildCount());
    }

    @Test
    public void withoutAnAppIdTheServiceRefusesSoLoginIsNotConnectedAndTriedAgain() throws Exception {
        start("");
        // Two "connection refused" lines show that login was tried again after the first refusal.
        until(() -> logged("GameCenterService", "connection refused") >= 2);
        assertFalse(channel.loggedIn);
        // Without a login, the loading image is still the banner layer's first child after 2 s.
        assertTrue(bannerLayerAfterTwoSeconds().getChildAt(0) instanceof ImageView);
    }

    @Test
    public void payForTwoProductsEndsUnpaidOrRejectedByTheOrderCheck() throws Exception {
        start("10001");
        until(() -> channel.loggedIn);
        // Order o-1 ends with status 2; an empty order id is turned down by the order check with
        // status 1.
        assertEquals(2, pay("o-1"));
        assertEquals(1, pay(""));
    }

    /** The billing stand-in never takes money: this test's own service answers paid. */
    static class PaidBinder extends GameCenterBinder {
        @Override
        public synchronized int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String extra) {
            // Keeps the base service's answer unless it is -18004, which becomes 0 (paid); every
            // other code passes through unchanged.
            int code = super.miUniPay(buyInfo, sdkVersion, extra);
            return code == -18004 ? 0 : code;
        }
    }

    @Test
    public void aPaidOrderIsReportedDelivered() throws Exception {
        bindService(new PaidBinder());
        start("10001");
        until(() -> channel.loggedIn);
        assertEquals(0, pay("o-3"));
        // The delivery report is logged after the pay answer, so the test waits until exactly one
        // line for o-3 with delivery=true is present.
        until(() -> logged("ReqReportOrder", "cpOrderId=o-3, delivery=true") == 1);
    }

    /** A service that never holds the account for a pay (-102). */
    static class LoggedOutBinder extends GameCenterBinder {
        /**
         * Counted atomically because pay calls reach the binder from the client's tasks, not the
         * test thread.
         */
        final AtomicInteger pays = new AtomicInteger();

        @Override
        public synchronized int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String extra) {
            pays.incrementAndGet();
            return -102;
        }
    }

    @Test
    public void notLoggedInAtPayLogsInAgainAndRetriesOnce() throws Exception {
        LoggedOutBinder binder = new LoggedOutBinder();
        bindService(binder);
        start("10001");
        until(() -> channel.loggedIn);
        GameSdkBridge.startPay("o-4", "gem_60", 600, "60 gems", "d", "u", 1, 106, "x");
        // After the -102 answer a second pay call is made, and by then two logins for app 10001
        // have been logged: the one from init and a second one before the retry.
        until(() -> binder.pays.get() == 2);
        assertEquals(2, logged("GameCenterService", "login for app 10001"));
    }

    @Test
    public void exitAfterLoginShowsTheExitDialogThatEndsAtItsHiddenLayout() throws Exception {
        start("10001");
        until(() -> channel.loggedIn);
        GameSdkBridge.openExitPage();
        // openExitPage only posts the dialog; the layout lookup fails while the main looper runs
        // it, so idle is what throws.
        assertThrows(Resources.NotFoundException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
