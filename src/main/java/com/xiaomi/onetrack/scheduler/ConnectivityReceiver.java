/*
 * Turns a network-change broadcast into message 10 on the upload scheduler's handler, so the work
 * runs on that handler's looper and not inside onReceive.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the upload scheduler that the network changed. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public ConnectivityReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
