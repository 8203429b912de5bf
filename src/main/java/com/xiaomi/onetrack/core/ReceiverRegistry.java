/*
 * Registers one shared ActionReceiver for two broadcast actions. init creates the registry once
 * and, in its constructor, queues a RegistrationTask on TaskExecutor with the application context.
 * register applies the same action filter directly on whatever context the caller passes.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistry {
    private static ReceiverRegistry instance = null;
    /**
     * One receiver instance is shared by every registration made through this class.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 22);

    private ReceiverRegistry(Context context) {
        // The application context is handed to the background task so the task does not keep the
        // caller's own context alive.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new RegistrationTask(this, appContext));
    }

    public static void init(Context context) {
        // After the first successful init, further calls return without queuing another task.
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 94));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 30));
        context.registerReceiver(actionReceiver, intentFilter);
    }
}
