package com.app.base;

import android.app.Application;
import android.content.Context;

/** A module of the app: the Application calls it from its own attachBaseContext and onCreate. */
public abstract class ModuleBase {
    public abstract void attachBaseContext(Application app, Context base);

    public abstract void onCreate(Application app);

    public abstract int getPayType();
}
