package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** What the client follows of the game: its Activities coming and going, messages shown, and the game's exit. */
public interface ActivityWatcher {
    void onMessage(String name);

    void onMessageDismissed(String name);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAppExit();
}
