/*
 * Runs the analytics start-up and event paths after the AnalyticsTestBase reset. What reached the
 * hub is read through Robolectric's log tags, and what was stored is read through the base's rows
 * query. Tags and messages are the code's placeholder names, compared literally. The tests cover
 * the hub's hooks at Activity start, StatsFacade calls fanned out to the hub, the display
 * counters, a plug-in added by reflection, and the play time saved on each pause.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.midavio.StatsFacade;
import com.talmetec.UmengEventBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import ad.core.manager.PrefsStore;

public class AnalyticsCoreTest extends AnalyticsTestBase {
    @Test
    public void startRunsTheHubAndTheAgentThroughTheirHooks() {
        Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // the hub: attached, created (its module list is an asset with a hidden name), init, the Activity hooks
        assertEquals(List.of("hidden_h35"), messages("hidden_h227"));
        // The asset loader is expected to log exactly twice during start-up.
        assertEquals(2, messages("AssetZipLoader").size());
        assertEquals(List.of("hidden_b83"), messages("hidden_b151"));
        assertEquals(List.of("hidden_h128"), messages("hidden_b101"));
        assertEquals(List.of("hidden_b234"), messages("hidden_h162"));
        // the agent's init: its first-launch and launch events reach the hub and wait in the event store
        assertEquals(List.of("hidden_h114hidden_b72hidden_h133{}", "hidden_h114hidden_h195hidden_h133{}"),
                messages("hidden_b176"));
        // Both launch events wait as pending rows (kind 0), in the order they were sent.
        assertEquals(List.of("hidden_b72", "hidden_h195"), rows(0));
    }

    @Test
    public void statsBridgeReachesTheHubItsCountersAndTheLoadedPlugin() throws Exception {
        UmengEventBridge plugin = new UmengEventBridge();
        assertTrue(plugin.init(application));
        // Adds the plug-in to the core's private modules list, as loading it from the asset list
        // would.
        load(AnalyticsCore.getInstance(), "modules", plugin);

        StatsFacade.logEvent("level", "3");
        StatsFacade.logEventParams("shop", map("item", "sword"));
        StatsFacade.logEventParams("hidden_h116", map("hidden_h242", "banner", "hidden_b62", "banner", "hidden_h0", "shown"));
        StatsFacade.logPay(6.0, 60.0, 1);
        StatsFacade.logPayDetailed(6.0, "order-1", 1, 60.0, 2);

        // Both pay calls reach the game agent with their arguments joined in call order.
        assertEquals(List.of("6.0, 60.0, 1", "6.0, order-1, 1, 60.0, 2"), UMGameAgent.payments);
        // Only two of the three event calls reach MobclickAgent, and the first of them is the shop
        // event with its map.
        assertEquals(2, MobclickAgent.events.size());
        assertTrue(MobclickAgent.events.get(0), MobclickAgent.events.get(0).startsWith("shop {")
                && MobclickAgent.events.get(0).contains("item=sword"));
        // the ad display event bumps its two counters (each read under another hidden key, so each stays 1)
        assertEquals(1, PrefsStore.getInt("hidden_b213banner", 0));
        assertEquals(1, PrefsStore.getInt("hidden_h217banner", 0));
        // The pending rows hold the two launch events, then shop and the ad display event; the
        // level event is not stored there.
        assertEquals(List.of("hidden_b72", "hidden_h195", "shop", "hidden_h116"), rows(0));
    }

    @Test
    public void playTimeIsSavedEachRoundUntilTheHiddenDatePatternEndsIt() {
        ActivityController<UnityBridgeActivity> game = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Pause saves the 2 seconds played and then throws IllegalArgumentException at the date
        // pattern. The total is still saved, as the next assertion shows.
        assertThrows(IllegalArgumentException.class, game::pause);
        assertEquals(2, PrefsStore.getLong("hidden_h226", 0));

        ActivityController<UnityBridgeActivity> again = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertThrows(IllegalArgumentException.class, again::pause);
        // The second round adds its 3 seconds to the saved 2, giving 5, so the total carries
        // across Activities.
        assertEquals(5, PrefsStore.getLong("hidden_h226", 0));
    }
}
