package com.unity.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.base.IBase;

/**
 * Stand-in for the game engine's main Activity (the engine is a host program that is not rebuilt here):
 * a screen with one word on it. It carries the game Activity's marker IBase.
 */
public class UnityBridgeActivity extends Activity implements IBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(20, 60, 120));
        view.setGravity(Gravity.CENTER);
        setContentView(view);
    }
}
