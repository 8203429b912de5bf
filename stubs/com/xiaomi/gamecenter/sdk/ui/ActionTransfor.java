package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/** Stand-in for the SDK's in-app screens' request and answer (outside code that can't be had here). */
public class ActionTransfor {
    public static class DataAction {
        public Bundle bundle = new Bundle();
        public int resultCode;
    }

    public interface Callback {
        void onActionResult(DataAction result);
    }
}
