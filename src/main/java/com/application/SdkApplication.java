package com.application;

import android.app.Application;

import com.xiaomi.onetrack.core.AppContext;

/** The program's Application, named by the manifest. */
public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
