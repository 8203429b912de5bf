package com.xiaomi.onetrack.schedule;

/** Starts the upload loop with the real-time priority. */
public class StartRunnable implements Runnable {
    public final RetryHandler handler;

    public StartRunnable(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.scheduleMessage(0, false);
    }
}
