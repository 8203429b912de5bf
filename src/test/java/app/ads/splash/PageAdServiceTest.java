/*
 * Tests the ServiceContract implementation that ServiceLocator returns once a UnityBridgeActivity
 * is up. It covers init, readiness for a place and page, ad counts, the delayed close after
 * loadAd, report, and the on/off switch. isReady is true only after AdPreloader.preload has run.
 * The limit test writes counters into PrefsStore under keys from the hex decrypt helper and
 * expects readiness to flip at their bounds. The static config and switch in SplashAdLoader and
 * SplashAdController are reset before each test.
 */
package app.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.locator.ServiceLocator;
import com.startup.AppLauncher;
import com.unity.bridge.UnityBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.base.agent.NativeAdProxy;
import ad.core.manager.PrefsStore;
import ad.sdk.base.agent.AdContainer;
import ads.bridge.impl.VideoNativeAdController;
import app.ads.sdk.view.base.NativeAdView;
import app.core.service.ServiceContract;

/** The splash/page-ad service as the game finds it: its settings, odds and limits, and the delayed close. */
@RunWith(RobolectricTestRunner.class)
public class PageAdServiceTest {
    private ServiceContract service;
    private Activity game;

    @Before
    public void startTheGame() {
        SplashAdLoader.adConfig = null;
        SplashAdController.enabled = true;
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        service = ServiceLocator.getService(ServiceContract.class);
    }

    @Test
    public void initEndsAtTheDayPatternAndLoadAdClosesTheShownAdAfterItsDelay() {
        // init is expected to throw IllegalArgumentException, and readiness stays false until
        // preload runs.
        assertThrows(IllegalArgumentException.class, service::init);
        assertFalse(service.isReady(true, "splash", "game"));
        new AdPreloader().preload();
        assertTrue(service.isReady(true, "splash", "game"));
        assertEquals(1, service.getAdCount("splash"));

        NativeAdView shown = new NativeAdView(game, new VideoNativeAdController(game, new AdInfo(new HashMap<>())));
        shown.bindAd(AdContainer.getInstance());
        // Registering the bound view under id 7 is what lets loadAd find that view and close it
        // later.
        NativeAdProxy.getInstance().service.putBaseNativeView(7, shown);
        int[] progress = {0};
        service.loadAd(id -> progress[0] = id, 7, "splash", "game");
        // After 4 seconds the view is still attached. By 6 seconds it has been removed and the
        // callback has received id 7, so the close delay lies between 4 and 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(shown.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shown.getParent());
        assertEquals(7, progress[0]);
    }

    @Test
    public void reportLeavesTheShownAdAndThePendingCallbackAlone() {
        new AdPreloader().preload();
        NativeAdView shown = new NativeAdView(game, new VideoNativeAdController(game, new AdInfo(new HashMap<>())));
        shown.bindAd(AdContainer.getInstance());
        NativeAdProxy.getInstance().service.putBaseNativeView(8, shown);
        int[] progress = {0};
        SplashAdController.setCallback(id -> progress[0] = id);
        // report must neither remove the view nor call the callback set beforehand, even after 10
        // seconds.
        service.report(8, "splash", "game");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(shown.getParent());
        assertEquals(0, progress[0]);
    }

    @Test
    public void anAdShowsOnlyWhenOnWithinItsOddsAndUnderThePageAndDayLimits() {
        new AdPreloader().preload();
        assertTrue(service.isReady(false, "splash", "game"));
        // A place and page that the preloaded config lacks is not ready.
        assertFalse(service.isReady(false, "elsewhere", "nowhere"));
        // Each counter blocks readiness at one value and allows it one below. The index-181
        // counter blocks at 3 and allows 2; the index-152 counter blocks at 10 and allows 9.
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 181), 3);
        assertFalse(service.isReady(true, "splash", "game"));
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 181), 2);
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 152), 10);
        assertFalse(service.isReady(true, "splash", "game"));
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 152), 9);
        assertTrue(service.isReady(true, "splash", "game"));
        SplashAdController.enabled = false;
        assertFalse(service.isReady(true, "splash", "game"));
    }

    @Test
    public void theSwitchIsReadAgainWhenTheLaunchScreenIsCreated() {
        // The switch's config key and its enabling value both come from the decrypt helpers.
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        // With the key unset, initialize reports false. With the key set, creating AppLauncher
        // must leave the switch enabled.
        assertFalse(SplashAdController.initialize());
        try {
            ConfigHelper.getConfig().values.put(key, HexDecryptUtils.decrypt(new byte[]{}, 112));
            Robolectric.buildActivity(AppLauncher.class).create();
            assertTrue(SplashAdController.enabled);
        } finally {
            // The key is removed in finally so that later tests do not see it in the config
            // values.
            ConfigHelper.getConfig().values.remove(key);
        }
    }
}
