package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/** Stand-in for the SDK's incident screen that blocks the game (outside code that can't be had here). */
public class ForceInterceptActivity extends Activity {
}
