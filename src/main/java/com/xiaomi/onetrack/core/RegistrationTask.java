/*
 * Wraps the static ReceiverRegistry.register call for the stored context in a Runnable, so an
 * executor can run the registration instead of the caller running it in place.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

public class RegistrationTask implements Runnable {
    public final ReceiverRegistry registry;
    public final Context context;

    public RegistrationTask(ReceiverRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistry.register(context);
    }
}
