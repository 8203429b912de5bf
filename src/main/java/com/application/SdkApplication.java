package com.application;

import android.app.Application;

/** The program's Application, named by the manifest. */
public class SdkApplication extends Application {
}
