/*
 * Checks SocialBridge, the static entry point the engine calls for social features, against agents
 * added to SocialManager's agent list. A RecordingAgent of type 1 answers every query with one
 * shared ResultHolder and records the lifecycle hooks it gets. The tests cover hooks reaching
 * agents, empty answers and the page launch with no agent, copying result extras into a new map,
 * results printed as engine calls, and evodry's response listener. Agents are removed after each
 * test because the list belongs to the SocialManager instance.
 */
package com.sytalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvilin.social.SocialManager;
import com.r.kfa.SocialAgent;
import com.sdk.service.ResultCallback;
import com.sdk.service.ResultHolder;
import com.unity.bridge.UnityBridgeActivity;
import com.vellanor.evodry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialBridgeTest {
    /** An agent of type 1 that records the Activity hooks it gets and answers with its holder. */
    static class RecordingAgent extends SocialAgent {
        /**
         * Appended by onCreate, onResume and onPause in the order the Activity goes through them.
         */
        final List<String> hooks = new ArrayList<>();
        /**
         * The one holder every result method returns, so a test can fill in its extras and count
         * beforehand.
         */
        final ResultHolder holder = new ResultHolder();
        public boolean isSupport() { return true; }
        public boolean isInited() { return true; }
        public boolean isLogined() { return true; }
        /**
         * Type 1 is the type that every SocialBridge call in these tests asks for.
         */
        public int getType() { return 1; }
        public ResultHolder getLoginResult() { return holder; }
        public ResultHolder getUserInfo() { return holder; }
        /**
         * Calls back at once, on the caller's thread, with the shared holder.
         */
        public void login(ResultCallback callback) { callback.onResult(holder); }
        public void logout() { }
        public void share(HashMap<String, String> config, ResultCallback callback) { }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) { }
        public void updateUserInfo(ResultCallback callback) { callback.onResult(holder); }
        public void updateUserInfo(ResultCallback callback, int times) { callback.onResult(holder); }
        public void askPeopleForSomething(int scenario, String[] peoples, String title, String label, ResultCallback callback) { }
        public void onCreate(Activity activity) { hooks.add("create"); }
        public void onResume(Activity activity) { hooks.add("resume"); }
        public void onPause(Activity activity) { hooks.add("pause"); }
    }

    private static RecordingAgent addAgent() {
        RecordingAgent agent = new RecordingAgent();
        // Added straight to the manager's live list, which is why removeAgents clears it.
        SocialManager.getAgents(SocialManager.getInstance()).add(agent);
        return agent;
    }

    @After
    public void removeAgents() {
        SocialManager.getAgents(SocialManager.getInstance()).clear();
    }

    @Test
    public void activityHooksReachTheAgentsThroughTheLifecycleService() {
        RecordingAgent agent = addAgent();
        // setup runs create and resume; the explicit pause adds the third hook.
        Robolectric.buildActivity(UnityBridgeActivity.class).setup().pause();
        assertEquals(List.of("create", "resume", "pause"), agent.hooks);
    }

    @Test
    public void withNoAgentTheBridgeAnswersNothingAndLaunchPageOpensTheUrl() {
        // With no agent, the type-1 queries answer false or null rather than throwing.
        assertFalse(SocialBridge.isSupport(1));
        assertFalse(SocialBridge.isLogined2(1));
        assertNull(SocialBridge.getLoginResult2(1));
        assertNull(SocialBridge.getUserInfo2(1));
        // Even without an agent, launchPage2 starts an Activity whose data ends with the given
        // URL.
        SocialBridge.launchPage2(3, "7", "https://example.org/app");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getDataString().endsWith("https://example.org/app"));
    }

    @Test
    public void agentResultsAreCopiedIntoTheAnsweredMap() {
        RecordingAgent agent = addAgent();
        agent.holder.extras.put("openid", "42");
        // The answer equals the holder's extras but is a separate map, so changing one does not
        // change the other.
        HashMap<String, String> result = SocialBridge.getLoginResult2(1);
        assertEquals(Map.of("openid", "42"), result);
        assertNotSame(agent.holder.extras, result);
    }

    @Test
    public void agentResultsGoToTheEngine() {
        Robolectric.buildActivity(UnityBridgeActivity.class).setup(); // loads the engine's library
        RecordingAgent agent = addAgent();
        agent.holder.count = 1;
        agent.holder.extras.put("openid", "42");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // login2 and the two updateUserInfo2 calls each end in a different engine call in the
            // printed output. The main looper is idled before System.out is restored, so results
            // posted there are printed too.
            SocialBridge.login2(1);
            SocialBridge.updateUserInfo2(1, 0);
            SocialBridge.updateUserInfo2(1, 2);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("engine: DNPJzTcJrrs(1, {openid=42})"));
        assertTrue(printed.toString().contains("engine: dlplfm(1, {openid=42})"));
        assertTrue(printed.toString().contains("engine: fIvfUQ(1, {openid=42})"));
    }

    @Test
    public void engineResponseReachesTheListenerOrIsLogged() {
        // With no response listener set, this call only writes a log line.
        evodry.TMYqNwW("a", 1, 2);
        assertEquals(1, ShadowLog.getLogsForTag("hidden_h214").size()); // no listener: the error log
        List<String> got = new ArrayList<>();
        // The listener gets message, value and code in that order: "a", 1 and 2 join to "a12".
        evodry.setResponseListener((message, value, code) -> got.add(message + value + code));
        evodry.TMYqNwW("a", 1, 2);
        // Cleared straight away, so later calls take the no-listener path again.
        evodry.setResponseListener(null);
        assertEquals(List.of("a12"), got);
    }
}
