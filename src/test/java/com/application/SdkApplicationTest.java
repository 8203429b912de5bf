package com.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.locator.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.cache.service.CacheServiceImpl;
import app.lifecycle.hook.ContextProvider;
import app.network.http.client.ad.api.CacheService;

@RunWith(RobolectricTestRunner.class)
public class SdkApplicationTest {
    @Test
    public void startRunsTheModulesAttachThenCreate() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hidden_h154")) {
            messages.add(item.msg);
        }
        // ChannelAppInitializer logs its attachBaseContext and its onCreate
        assertEquals(List.of("hidden_b70", "hidden_b250"), messages);
    }

    @Test
    public void contextProviderFollowsTheResumedActivity() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), ContextProvider.getInstance().getForegroundActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        assertSame(second.get(), ContextProvider.getInstance().getCurrentActivity());
        second.pause();
        assertEquals(null, ContextProvider.getInstance().getForegroundActivity());
    }

    @Test
    public void registryFindsEachRegisteredImplementation() {
        assertTrue(ServiceLocator.getService(CacheService.class) instanceof CacheServiceImpl);
        assertTrue(ServiceLocator.getServices(Runnable.class).isEmpty());
    }
}
