package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;

/** Stand-in for the SDK's fault-notice screen (outside code that can't be had here). */
public class ViewFaultNoticeActivity extends Activity {
}
