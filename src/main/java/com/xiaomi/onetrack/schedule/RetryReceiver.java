package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** Restarts the upload loop when its broadcast comes; the sticky one delivered on registering is skipped. */
public class RetryReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public RetryReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RetryHandler.getRegistered(handler).compareAndSet(false, true)) {
            return;
        }
        TaskExecutor.execute(new ScheduleRunnable(this));
    }
}
