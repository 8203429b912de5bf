package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.Resources;
import android.os.Looper;

import com.config.ConfigHelper;
import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.service.GameCenterBinder;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The game-center client through its facade, against the service stand-in that Robolectric binds. */
@RunWith(RobolectricTestRunner.class)
public class MiCommplatformTest {
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @After
    public void clearConfig() {
        ConfigHelper.getConfig().values.clear();
    }

    private Activity start(String appId) {
        ConfigHelper.getConfig().values.put(MiCommplatform.APP_ID_KEY, appId);
        Activity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        MiCommplatform.getInstance().onUserAgreed(game);
        return game;
    }

    /** The next result a listener got, while the main looper runs. */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no result");
    }

    private Object login(Activity game) throws InterruptedException {
        MiCommplatform.getInstance().miLogin(game, (code, account) -> results.add(account != null ? account : code));
        return next();
    }

    private Object pay(Activity game, String orderId) throws InterruptedException {
        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId(orderId);
        info.setProductCode("gem_10");
        info.setCount(1);
        MiCommplatform.getInstance().miUniPay(game, info, results::add);
        return next();
    }

    @Test
    public void loginGivesTheServiceAccountForTheAppThenPayIsNotPaidAndAnInvalidOrderFails() throws Exception {
        Activity game = start("10001");
        assertEquals(-102, pay(game, "o1"));
        MiAccountInfo account = (MiAccountInfo) login(game);
        assertEquals(String.valueOf(Math.abs((long) "10001".hashCode())), account.getUid());
        assertEquals(account, MiCommplatform.getInstance().getMiAccountInfo());
        assertEquals(-18004, pay(game, "o2"));
        assertEquals(-18003, pay(game, ""));
    }

    @Test
    public void withoutTheServiceOrAnAppIdLoginIsNotConnected() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), GameCenterService.class));
        assertEquals(-102, login(start("10001")));
        assertEquals(-102, login(start("")));
    }

    /** The billing stand-in never takes money: this test's own service answers paid. */
    static class PaidBinder extends GameCenterBinder {
        @Override
        public synchronized int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String extra) {
            int code = super.miUniPay(buyInfo, sdkVersion, extra);
            return code == -18004 ? 0 : code;
        }
    }

    @Test
    public void aPaidOrderIsReportedAndTheExitDialogEndsAtItsHiddenLayout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GameCenterService.class), new PaidBinder());
        Activity game = start("10001");
        assertNotNull(login(game));
        assertEquals(0, pay(game, "o3"));
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("o3");
        order.setDelivery(true);
        MiCommplatform.getInstance().miReportOrder(order);
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ReqReportOrder").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("ReqReportOrder").get(0).msg.contains("cpOrderId=o3, delivery=true"));

        MiCommplatform.getInstance().miAppExit(game, results::add);
        assertThrows(Resources.NotFoundException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
