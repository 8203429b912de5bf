/*
 * Starts the app's launcher Activity under Robolectric, with the consent and popup managers reset
 * before each test and the config cleared after it. Without stored consent, the launcher opens
 * AgreementActivity and stays open. With consent stored in shared preferences and two config
 * values set, it starts the game Activity and finishes. Once the game Activity is up and 20
 * seconds of main-looper time have passed, a DownloadReporter flag records that the launch check
 * ran.
 */
package com.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.application.SdkApplication;
import com.config.ConfigHelper;
import com.privotia.AgreementActivity;
import com.unity.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.core.manager.DownloadReporter;
import app.ads.consent.PrivacyConsentManager;
import app.launcher.popup.AppPopupManager;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    /**
     * Shorthands for the lookups that the preference name, preference key and config entries below
     * are built from.
     */
    private static String b64(int n) {
        return Base64DecryptUtils.decrypt(new byte[]{}, n);
    }

    private static String hex(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Before
    public void reset() {
        PrivacyConsentManager.instance = null;
        // The consent manager is set to null to be rebuilt on demand, while the popup manager is
        // swapped for a fresh instance.
        AppPopupManager.instance = new AppPopupManager();
    }

    @After
    public void clearConfig() {
        ConfigHelper.getConfig().values.clear();
    }

    @Test
    public void firstLaunchShowsTheAgreementWhichStopsAtItsHiddenLinkColour() {
        // The application Robolectric started is the app's own SdkApplication, so its startup has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // The launcher stays open behind the agreement.
        assertFalse(launcher.isFinishing());
        // the agreement text's link spans take their colours from hidden strings: Color.parseColor refuses them
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(AgreementActivity.class, next).create());
        assertEquals("Unknown color", e.getMessage());
    }

    @Test
    public void storedConsentStartsTheGameAndTheBrandCheckOnceTheGameShows() {
        Context app = RuntimeEnvironment.getApplication();
        // the consent as isAgreed reads it, and a config that lets the launch check run
        app.getSharedPreferences(b64(180), Context.MODE_PRIVATE).edit().putBoolean(hex(21), true).commit();
        ConfigHelper.getConfig().values.put(hex(124), "0");
        ConfigHelper.getConfig().values.put(b64(141), b64(111));
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityBridgeActivity.class.getName(), next.getComponent().getClassName());
        // With consent found, the launcher starts the game and finishes itself.
        assertTrue(launcher.isFinishing());

        Robolectric.buildActivity(UnityBridgeActivity.class, next).setup();
        // Runs 20 seconds' worth of work posted to the main looper after the game Activity is set
        // up; the flag is checked only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // the brand switch matches no hidden brand name; the check then records that it ran
        assertTrue(DownloadReporter.getFlag(hex(214), hex(11), false));
    }
}
