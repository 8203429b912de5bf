package com.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.locator.ServiceLocator;
import com.melvodor.verify.RealNameVerifier;
import com.unity.bridge.UnityBridgeActivity;

import app.ads.consent.ConsentCallback;
import app.ads.consent.PrivacyConsentManager;
import sdk.core.base.common.service.api.PayOrder;

/** The launcher Activity: asks for the privacy consent, then hands over to the game's main activity. */
public class AppLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyConsentManager.launchConsent(this, 0, new ConsentCallback() {
            @Override
            public void onAgree() {
                startPopups();
                startGame();
                new RealNameVerifier().init(getApplicationContext());
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
    }

    /** The launch-popup service waits for the game's screen, then shows the brand notice if the config asks. */
    private static void startPopups() {
        PayOrder popups = ServiceLocator.getService(PayOrder.class);
        if (popups != null) {
            popups.scheduleShow(true);
        }
    }

    private void startGame() {
        startActivity(new Intent(this, UnityBridgeActivity.class));
        finish();
    }
}
