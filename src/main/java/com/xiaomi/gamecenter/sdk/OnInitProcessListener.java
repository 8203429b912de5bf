package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** A listener for the end of the client's init and of its splash. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
