/*
 * Sends events through AnalyticsAgent and checks two records: what the Umeng bridge plugin leaves
 * in MobclickAgent.events, and what the hub receives. It also checks the extra fields added to
 * prefixed and limited events.
 */
package com.v.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmetec.UmengEventBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.List;

import ad.core.manager.PrefsStore;
import app.core.support.base.manager.AppInitializer;
import app.core.util.AnalyticsTestBase;

public class AnalyticsAgentTest extends AnalyticsTestBase {
    private String lastEvent() {
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1);
    }

    private void firstLaunchSecondsAgo(int seconds) {
        AppInitializer.instance = null;
        // Multiplying by 1000L keeps the product a long; 100 stores a time 100 000 ms before now.
        PrefsStore.putLong("first_launch_time", System.currentTimeMillis() - seconds * 1000L);
    }

    @Test
    public void eventsReachThePluginsAndTheHub() throws Exception {
        AnalyticsAgent agent = AnalyticsAgent.getInstance();
        // Puts the Umeng bridge into the agent's plugins, so plugin events land in
        // MobclickAgent.events.
        load(agent, "plugins", new UmengEventBridge());

        agent.event(application, "pay_click", map("price", "6"));
        assertTrue(lastEvent(), lastEvent().startsWith("pay_click {") && lastEvent().contains("price=6"));
        List<String> hub = messages("hidden_b176");
        // The hub's third message joins hidden_h114, the event name, hidden_h133 and the parameter
        // map's text.
        assertEquals("hidden_h114pay_clickhidden_h133{price=6}", hub.get(2));

        // prefixed events carry the seconds since the first launch, capped at 40
        firstLaunchSecondsAgo(100);
        agent.event(application, "hidden_h67_tutorial");
        // Launched 100 s ago: hidden_h223 is capped at 40, while hidden_b197 holds the real 100,
        // or 101 if a second ticks over. hidden_h248 is present here but absent in the 5 s case
        // below.
        assertTrue(lastEvent(), lastEvent().contains("hidden_h223=40") && lastEvent().contains("hidden_h248=hidden_b204")
                && lastEvent().matches(".*hidden_b197=10[01].*"));
        firstLaunchSecondsAgo(5);
        agent.event(application, "hidden_h67_tutorial");
        // At 5 s the value is 5 or 6 depending on timing, and hidden_h248 is not added.
        assertTrue(lastEvent(), lastEvent().matches(".*hidden_h182=[56].*") && !lastEvent().contains("hidden_h248"));

        // limited events get the device's network, volume and battery
        agent.limitedEvent(application, "splash_show", map("ad", "1"));
        // Each listed key must appear in the limited event next to its own ad=1 parameter.
        for (String key : new String[]{"hidden_b15=", "hidden_h223=", "hidden_b163=", "hidden_b74=", "ad=1"}) {
            assertTrue(lastEvent(), lastEvent().contains(key));
        }
    }
}
