/*
 * Runs report uploads on a looper thread. Callers queue one message per event type through
 * scheduleMessage, and handleMessage asks ReportUploader to upload pending data for msg.what. A
 * failed upload queues a single MSG_RETRY message; while it is pending, scheduleMessage drops new
 * requests. retryWithBackoff then keeps retrying event type 2 with a delay that doubles on each
 * failure and resets on success. The constructor registers a broadcast receiver with this handler
 * as its scheduler, so the receiver's callbacks run on the same thread as the messages.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    /**
     * Cap for currentDelay: doubling from 10000 ms reaches 640000, and the next step of 1280000 is
     * clipped to this 1200000.
     */
    private static final int LIMIT_DELAY = 20 * 60 * 1000; // 20min
    private static final String logTag = null;

    private final int MSG_RETRY = 1000;
    private final int BASE_DELAY = 10000;
    private final int MAX_DELAY = LIMIT_DELAY;
    /**
     * Backoff delay used by handleMessage for the first retry and by retryWithBackoff; it is
     * changed only while a message is being handled.
     */
    private int currentDelay = BASE_DELAY;
    private AtomicBoolean registered = new AtomicBoolean(false);

    private BroadcastReceiver receiver = new RetryReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    /**
     * Hands out the flag object itself, so callers can read and set it; this class does not change
     * it.
     */
    public static AtomicBoolean getRegistered(RetryHandler handler) {
        return handler.registered;
    }

    public void start() {
        TaskExecutor.execute(new StartRunnable(this));
    }

    /**
     * On success it resets the delay to BASE_DELAY and queues nothing more. On failure it clears
     * any queued retry so only one stays pending, doubles the delay (10000, 20000, 40000 and so
     * on, up to MAX_DELAY) and requeues MSG_RETRY.
     */
    private void retryWithBackoff() {
        if (ReportUploader.getInstance().uploadPending(2)) {
            currentDelay = BASE_DELAY;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 36),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54));
        } else {
            removeMessages(MSG_RETRY);
            currentDelay *= 2;
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 90),
                    Base64DecryptUtils.decrypt(new byte[]{}, 83) + currentDelay);
            // retry after delay
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        }
    }

    private void registerReceiver(Context context) {
        // Without a context no receiver is registered; messages queued directly are still handled.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            // Passing this handler as the scheduler makes the receiver run on this handler's
            // looper thread rather than the main thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                    Base64DecryptUtils.decrypt(new byte[]{}, 140) + e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Drops the message unless shouldReport and isAllowed are true and isEnabled is false. A
        // dropped MSG_RETRY is not requeued, so the backoff stops until a later failure starts it
        // again.
        if (!OneTrackConfig.shouldReport() || !OneTrackConfig.isAllowed() || OneTrackConfig.isEnabled()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 20) + OneTrackConfig.shouldReport()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 225) + OneTrackConfig.isAllowed()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 210) + OneTrackConfig.isEnabled());
            return;
        }

        if (msg.what == MSG_RETRY) {
            retryWithBackoff();
            return;
        }

        boolean result = ReportUploader.getInstance().uploadPending(msg.what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 83),
                Base64DecryptUtils.decrypt(new byte[]{}, 76) + result
                + HexDecryptUtils.decrypt(new byte[]{}, 185) + msg.what);
        if (!result) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                    Base64DecryptUtils.decrypt(new byte[]{}, 48));
            // Only the first failure starts the retry chain; later failures while a retry is
            // queued leave it and its delay untouched.
            if (!hasMessages(MSG_RETRY)) {
                sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                        HexDecryptUtils.decrypt(new byte[]{}, 14) + currentDelay);
            }
        }
    }

    public void scheduleMessage(int eventType, boolean removePrevious) {
        // A pending retry blocks every new schedule, so uploads wait for the backoff instead of
        // piling up.
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    Base64DecryptUtils.decrypt(new byte[]{}, 135) + eventType);
            return;
        }
        if (removePrevious) {
            removeMessages(eventType);
        }
        if (!hasMessages(eventType)) {
            // With removePrevious the upload runs at once with delay 0; otherwise the configured
            // per-type interval applies, and an already queued message of that type is kept as it
            // is.
            long delayTime = removePrevious ? 0 : OneTrackConfig.getRetryInterval(eventType);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                    HexDecryptUtils.decrypt(new byte[]{}, 173) + eventType
                    + Base64DecryptUtils.decrypt(new byte[]{}, 195) + delayTime);
            sendDelayed(eventType, delayTime);
        }
    }

    private void sendDelayed(int eventType, long delayTime) {
        // Clearing again keeps at most one queued message per event type.
        removeMessages(eventType);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                HexDecryptUtils.decrypt(new byte[]{}, 77) + eventType
                + Base64DecryptUtils.decrypt(new byte[]{}, 16) + delayTime);
        sendEmptyMessageDelayed(eventType, delayTime);
    }
}
