package com.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity.bridge.UnityBridgeActivity;

/** The launcher Activity: hands over to the game's main activity. */
public class AppLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startGame();
    }

    private void startGame() {
        startActivity(new Intent(this, UnityBridgeActivity.class));
        finish();
    }
}
