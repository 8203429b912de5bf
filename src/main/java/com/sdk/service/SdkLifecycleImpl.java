/*
 * Forwards SDK startup and activity lifecycle calls from AdDisplayHelper to the SocialManager
 * singleton. Each method obtains the instance through getInstance and then delegates, so every
 * call shares that one object.
 */
package com.sdk.service;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.belvilin.social.SocialManager;

import app.network.http.client.ad.display.AdDisplayHelper;

@ServiceImpl
public class SdkLifecycleImpl implements AdDisplayHelper {
    @Override
    public void initSdk() {
        // The instance is fetched and discarded, so the only effect is whatever getInstance does
        // on first access.
        SocialManager.getInstance();
    }

    @Override
    public void initWithContext(Context context) {
        // The Context parameter is not passed on; init is called with no arguments.
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }
}
