/*
 * Handles a broadcast intent off the receiver's thread. For either of two recognized actions it
 * queues an upload with ReportUploader and asks UploadScheduler to upload; any other action does
 * nothing.
 */
package com.xiaomi.onetrack.schedule;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentActionTask implements Runnable {
    public final ActionReceiver owner;
    public final Intent intent;

    public IntentActionTask(ActionReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                    Base64DecryptUtils.decrypt(new byte[]{}, 109));
            // Priority defaults to 2 and becomes 0 only when the action also equals a third
            // decoded string, so the priority depends on which action arrived.
            int priority = 2;
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                priority = 0;
            }
            ReportUploader.getInstance().enqueue(priority, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
