/*
 * Carries the login screen's result to a thread waiting on the shared lock: the result's extras
 * and code are merged into the original request, then every waiter is woken.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** The in-app login screen's answer: copied into the LoginRunnable's request, then its lock is woken. */
public class LoginTransferCallback implements ActionTransfor.Callback {
    public final LoginRunnable owner;
    public final ActionTransfor.DataAction request;
    public final byte[] lock;

    public LoginTransferCallback(LoginRunnable owner, ActionTransfor.DataAction request, byte[] lock) {
        this.owner = owner;
        this.request = request;
        this.lock = lock;
    }

    @Override
    public void onActionResult(ActionTransfor.DataAction result) {
        // Skipped when the screen returns null or the request object itself, whose data is already
        // in place.
        if (result != null && result != request) {
            request.bundle.putAll(result.bundle);
            request.resultCode = result.resultCode;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
