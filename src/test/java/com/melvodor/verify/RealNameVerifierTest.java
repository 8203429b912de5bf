/*
 * Starts the launcher Activity with privacy consent already stored and checks the real-name path
 * that the config selects. With real_name set, RealNameVerifier is inited during the launcher's
 * setup and the real-name registration screen is the next Activity. With only real_name_ready set,
 * the launcher starts the game Activity instead, and one second after that Activity is set up an
 * age tip alert is showing.
 */
package com.melvodor.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.privevex.RealNameRegisterActivity;
import com.startup.AppLauncher;
import com.unity.bridge.UnityBridgeActivity;
import com.yx.xjmdmx.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ads.consent.PrivacyConsentManager;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {
    @Before
    public void consentStored() {
        // Both are static, so they are reset before each test: a consent manager or a true inited
        // flag left from the previous test would carry into this launch.
        PrivacyConsentManager.instance = null;
        RealNameVerifier.inited = false;
        // the consent as PrivacyConsentManager.isAgreed reads it
        RuntimeEnvironment.getApplication().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 180),
                Context.MODE_PRIVATE).edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 21), true).commit();
    }

    @After
    public void clearConfig() {
        ConfigHelper.getConfig().values.clear();
    }

    @Test
    public void afterConsentTheCheckOpensTheRealNameScreenWhenTheConfigSaysSo() {
        ConfigHelper.getConfig().values.put("real_name", "1");
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        // The launcher's setup alone is enough to set the flag; no later Activity is built in this
        // test.
        assertTrue(RealNameVerifier.inited);
        assertEquals(RealNameRegisterActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterConsentTheQueryGoesOffAndTheAgeTipFollowsASecondLater() {
        // Without real_name, the launcher goes to the game rather than the registration screen.
        ConfigHelper.getConfig().values.put("real_name_ready", "1");
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityBridgeActivity.class.getName(), game.getComponent().getClassName());
        // The game Activity is built from the very intent the launcher started, with its extras.
        Robolectric.buildActivity(UnityBridgeActivity.class, game).setup();
        // Moves the main looper's clock forward exactly 1000 ms, running everything posted up to
        // that point, and the age tip must then be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals(launcher.getString(R.string.age_tip_title), shadowOf(tip).getTitle().toString());
    }
}
