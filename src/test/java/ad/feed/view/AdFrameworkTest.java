/*
 * Drives the ad framework end to end under Robolectric. A UnityBridgeActivity is started, and its
 * startup puts a SplashAdAdapter in AdManager's adSource. Each test then calls that adapter or a
 * platform agent directly and checks the views placed on the screen and the event marks recorded
 * on each AdInfo. The SdkInitializer, TaskDispatcher and AdItem singletons are cleared before each
 * test so no state carries over. The main looper is idled wherever posted work must run before the
 * assertions.
 */
package ad.feed.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.splash.SplashAdAdapter;
import com.unity.bridge.UnityBridgeActivity;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.sdk.base.agent.AdContainer;
import ad.sdk.base.platform.BannerAgent;
import ad.sdk.base.platform.RewardVideoAgent;

/** The ad framework as the program joins it: the manager's ad source, the dispatcher and its handlers. */
@RunWith(RobolectricTestRunner.class)
public class AdFrameworkTest {
    private Activity game;
    private SplashAdAdapter source;

    @Before
    public void startTheGame() {
        // These static instances and the loaded flag would otherwise survive into the next test.
        // Clearing them makes the Activity's startup create and load them afresh.
        SdkInitializer.instance = null;
        TaskDispatcher.instance = null;
        AdItem.instance = null;
        AdManager.getInstance().sourceLoaded = false;
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        idle();
        // The cast expects the startup to have installed a SplashAdAdapter. Any other source fails
        // the test here with ClassCastException.
        source = (SplashAdAdapter) AdManager.getInstance().adSource;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an AdInfo from alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private static AdInfo ad(String... keysAndValues) {
        HashMap<String, String> fields = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new AdInfo(fields);
    }

    @Test
    public void initFailsAtStartWithoutAppIdAndQueuedRequestsAreHandedOnAfterARetry() {
        SdkInitializer sdk = SdkInitializer.getInstance();
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        // Startup has already made one init attempt without an app id, so the retry count starts
        // at 1 and the SDK is not yet initialized.
        assertEquals(1, sdk.retryCount);
        assertFalse(sdk.isInitialized());
        source.loadAD(ad("slotId", "banner"));
        source.openSplash("s1", "", "splash", "cid");
        idle();
        // Both requests arrive while the SDK is uninitialized. The test expects the dispatcher to
        // be idle, with exactly one of them waiting in pendingAds.
        assertFalse(dispatcher.requesting);
        assertEquals(1, dispatcher.pendingAds.size());

        // This splash carries configId and placementId, so this attempt initializes the SDK and
        // the waiting request is handed on, leaving pendingAds empty.
        AdInfo splash = ad("configId", "app-1", "placementId", "splash-1");
        source.openSplash(splash, "cid");
        idle();
        assertTrue(sdk.isInitialized());
        assertTrue(dispatcher.pendingAds.isEmpty());
        // primary is the shown ad view and closeButton its close control. Clicking both adds the
        // click and close marks, and closing removes the view and releases the ad.
        game.findViewById(android.R.id.primary).performClick();
        game.findViewById(android.R.id.closeButton).performClick();
        assertNull(game.findViewById(android.R.id.primary));
        assertEquals(asList("shown", "impression", "click", "close", "release"), splash.marks);
    }

    @Test
    public void aTimedOutSplashLeavesTheScreenAndOtherAdsLeaveItShown() {
        // clearTimeOutAd removes the shown splash only when the timed-out ad's id matches it. Id 5
        // leaves the view on screen; id 2 removes it.
        source.openSplash(ad("id", "2", "configId", "app-1", "placementId", "splash-1"), "cid");
        idle();
        source.clearTimeOutAd(ad("id", "5", "slotId", "reward-1"));
        assertNotNull(game.findViewById(android.R.id.primary));
        source.clearTimeOutAd(ad("id", "2", "slotId", "splash-1"));
        assertNull(game.findViewById(android.R.id.primary));
    }

    @Test
    public void adapterCallsReachTheDispatcher() {
        // The four-string openSplash builds its own AdInfo, read back as the dispatcher's
        // currentAd. The test expects it to have no placement id, an error mark starting with
        // -100, and then a release.
        source.openSplash("s2", "app-1", "splash-1", "cid");
        idle();
        AdInfo built = TaskDispatcher.getInstance().currentAd;
        assertNull(built.getPlacementId());
        assertTrue(built.marks.get(0).startsWith("error -100"));
        assertEquals("release", built.marks.get(1));

        AdInfo banner = ad("slotId", "banner");
        // For a banner AdInfo, opening, closing and timing out together record only release and
        // then finished.
        source.openAD(banner, AdContainer.getInstance());
        source.closeAD(banner);
        source.clearTimeOutAd(banner);
        assertEquals(asList("release", "finished"), banner.marks);
    }

    @Test
    public void bannerShownAtTheBottomAndRemovedOrRefused() {
        BannerAgent agent = new BannerAgent();
        AdInfo banner = ad("id", "3", "slotId", "banner-1", "type", "1");
        AdInfo notBanner = ad("id", "4", "slotId", "banner-1", "type", "2");
        // Three cases: type 1 with a slot is shown, type 2 loads but then errors, and an empty
        // slotId is refused with error -100.
        AdInfo noSlot = ad("id", "5", "slotId", "", "type", "1");
        agent.show(banner, AdContainer.getInstance());
        idle();
        View shown = game.findViewById(android.R.id.primary);
        // The banner view sits inside a wrapper whose FrameLayout params pin it to the bottom
        // centre of the screen.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) shown.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        shown.performClick();
        agent.close(banner);
        assertNull(game.findViewById(android.R.id.primary));
        assertEquals(asList("loaded", "show", "show_done", "click"), banner.marks);

        agent.show(notBanner, AdContainer.getInstance());
        agent.show(noSlot, AdContainer.getInstance());
        idle();
        assertEquals("loaded", notBanner.marks.get(0));
        assertTrue(notBanner.marks.get(1).startsWith("error"));
        assertTrue(noSlot.marks.get(0).startsWith("error -100"));
    }

    @Test
    public void rewardVideoRewardedThenClosedOrClosedEarly() {
        RewardVideoAgent agent = new RewardVideoAgent();
        AdInfo video = ad("id", "7", "slotId", "reward-1");
        AdInfo early = ad("id", "8", "slotId", "reward-1");
        AdInfo noSlot = ad("id", "9", "slotId", "");
        agent.loadAd(video);
        agent.loadAd(early);
        agent.loadAd(noSlot);
        idle();
        // A load state of 1 marks the loaded ad; -1 marks the ad refused for its empty slot.
        assertEquals(1, video.getLoadState());
        assertEquals(-1, noSlot.getLoadState());
        agent.show(video);
        idle();
        // Advancing the clock by the video length lets playback finish before the close click, so
        // the close adds no error. The early ad below is closed before that time and records an
        // error as its third mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.VIDEO_MILLIS));
        game.findViewById(android.R.id.closeButton).performClick();
        assertEquals(asList("loaded", "show", "shown"), video.marks);

        agent.show(early);
        idle();
        game.findViewById(android.R.id.closeButton).performClick();
        assertEquals(asList("loaded", "show"), early.marks.subList(0, 2));
        assertTrue(early.marks.get(2).startsWith("error"));
        agent.show(noSlot);
        // After the failed load and this show, the no-slot ad is expected to hold two marks in
        // total.
        assertEquals(2, noSlot.marks.size());
    }
}
