package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** After a service login: the account becomes the client's current account. */
public class AccountUpdateTask implements Runnable {
    public final LoginTask task;
    public final MiAccountInfo account;

    public AccountUpdateTask(LoginTask task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        SDKAccountUtil.accountId = account.getUid();
    }
}
