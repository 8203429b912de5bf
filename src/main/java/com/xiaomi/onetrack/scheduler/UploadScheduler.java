/*
 * Runs upload work on one background HandlerThread owned by a lazily created singleton.
 * Construction starts that thread, binds a WorkHandler to its looper and registers the receiver
 * for one broadcast action. requestUpload queues message 0 after a configured delay unless one is
 * already pending, so bursts of calls collapse into one upload. Handling message 10 checks
 * connectivity and, if connected, queues message 0 after one second, while any other message runs
 * EventUploader.upload on the worker thread.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler {
    private static final String TAG = null;
    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed scheduler
     * to other threads.
     */
    private static volatile UploadScheduler instance;
    private WorkHandler handler;
    private static final int MSG_CHECK_NETWORK = 10;

    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 122));
        handlerThread.start();
        handler = new WorkHandler(handlerThread.getLooper());
        // Field initializers run before this constructor body, so receiver is already set here; a
        // null context skips registration without failing construction.
        registerReceiver(AppContext.getContext());
    }

    /**
     * A null scheduler argument throws NullPointerException.
     */
    public static WorkHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public static UploadScheduler getInstance() {
        // The outer check skips locking once the scheduler exists; the inner one stops two racing
        // threads from each starting a thread and registering a receiver.
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 请求上传，连续多次调用不会导致多次上传
     */
    public void requestUpload() {
        handler.scheduleMessage(0);
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Registration errors are logged and swallowed, so requestUpload still works without the
        // broadcast.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 236));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 108),
                    HexDecryptUtils.decrypt(new byte[]{}, 77) + e);
        }
    }

    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    public static final class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 61) + msg.what);
            // Message 10 only probes the network: it never uploads directly and does nothing while
            // disconnected.
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean isConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                        Base64DecryptUtils.decrypt(new byte[]{}, 82) + isConnected);
                // 网络可用时延迟一秒发起上传
                if (isConnected) {
                    // sendDelayed first removes any queued message 0, so a pending longer retry
                    // delay is replaced by one second.
                    sendDelayed(0, 1000L);
                }
            } else {
                // Uploads run on this single thread, so they never overlap, and a message arriving
                // mid-upload waits in the queue.
                EventUploader.upload();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback of this handler, both
            // uploads and network checks.
            removeCallbacksAndMessages(null);
        }

        public void scheduleMessage(int what) {
            // Unlike sendDelayed, this keeps an already queued message with its original delay, so
            // repeated requests don't push the upload later.
            if (!this.hasMessages(what)) {
                // The delay is looked up by message code, which is 0 when called from
                // requestUpload.
                long delay = OneTrackConfig.getRetryInterval(what);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 9),
                        HexDecryptUtils.decrypt(new byte[]{}, 215) + what
                        + HexDecryptUtils.decrypt(new byte[]{}, 124) + delay);
                this.sendDelayed(what, delay);
            } else {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 54),
                        HexDecryptUtils.decrypt(new byte[]{}, 105) + what);
            }
        }

        private void sendDelayed(int what, long executeDelay) {
            // Removing first keeps at most one queued message per code, so the new delay replaces
            // the old one instead of adding a second.
            this.removeMessages(what);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 53),
                    Base64DecryptUtils.decrypt(new byte[]{}, 253) + what
                    + HexDecryptUtils.decrypt(new byte[]{}, 97) + executeDelay);
            this.sendEmptyMessageDelayed(what, executeDelay);
        }
    }
}
