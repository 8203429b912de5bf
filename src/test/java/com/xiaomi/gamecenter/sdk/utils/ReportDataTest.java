/*
 * Starts the game-center client on a Robolectric activity and waits for DataSDK's header to carry
 * the app id. It then sends view, click, back and anti events through ReportData and reads them
 * from DataSDK.events. @Before clears the recorded events and ReportData's static page; @After
 * finishes the activity and clears the config.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.config.ConfigHelper;
import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The data reporter, started by the game-center client's init. */
@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    private UnityBridgeActivity game;

    @Before
    public void startClient() throws Exception {
        DataSDK.events.clear();
        // The first event is expected to have no from-page, so the static page is cleared.
        ReportData.pageBean = null;
        ConfigHelper.getConfig().values.put(MiCommplatform.APP_ID_KEY, "10001");
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        MiCommplatform.getInstance().onUserAgreed(game);
        // The header appears only after some looper and thread time, so the test polls until it
        // names the app id.
        until(() -> DataSDK.getHeader() != null && DataSDK.getHeader().toString().contains("devAppId=10001"));
    }

    @After
    public void endGame() {
        game.finish();
        ConfigHelper.getConfig().values.clear();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of main-looper idling plus a 20 ms sleep, about five seconds in all,
        // then one final assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void viewClickBackAndAntiEventsReachTheDataSdkWithTheirPages() throws Exception {
        // startEvent comes before the events; the anti event checked below shares the first
        // event's traceId.
        ReportData.startEvent();
        ReportData.createViewData("pay", "p1", "banner");
        ReportData.createClickData("pay", "p1", "buy", "b7");
        ReportData.createViewData("result", "p2", "ok");
        ReportData.createBackData("result", "close");
        ReportData.createAntiData("play_time", "limit", 5400);
        // Events arrive asynchronously, so the test waits for all five before reading them.
        until(() -> DataSDK.events.size() == 5);
        List<String> events = new ArrayList<>();
        for (EventBean e : DataSDK.events) {
            // Renders each event as type, page name/id, joined page values, from-page name and
            // value, so one list comparison covers all five.
            events.add(e.type + " " + e.page.name + "/" + e.page.id + " " + String.join(",", e.page.values) + " from "
                    + (e.fromPage == null ? null : e.fromPage.name) + " " + e.value);
        }
        // Each page has five value slots, with unused ones null. The from-page is set by the first
        // view and stays "pay" even after the result view. The back event carries no page id, and
        // the anti event has no values and carries 5400 as its value.
        assertEquals(List.of("view pay/p1 banner,null,null,null,null from null 0",
                "click pay/p1 buy,b7,null,null,null from pay 0", "view result/p2 ok,null,null,null,null from pay 0",
                "back result/null close,null,null,null,null from pay 0",
                "anti play_time/limit  from pay 5400"), events);
        EventBean anti = DataSDK.events.get(4);
        assertEquals(DataSDK.events.get(0).traceId, anti.traceId);
        // The failure message shows the whole header when either part is missing.
        assertTrue(anti.header, anti.header.contains("devAppId=10001") && anti.header.contains("sdkType=2"));
    }
}
