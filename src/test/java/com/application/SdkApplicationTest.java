/*
 * Reads the log entries that Robolectric captured while starting the application and checks that
 * exactly two messages were written under one tag, in a fixed order.
 */
package com.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkApplicationTest {
    @Test
    public void startRunsTheModulesAttachThenCreate() {
        List<String> messages = new ArrayList<>();
        // No Activity is built here: the entries come from the application start that Robolectric
        // runs before the test method.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hidden_h154")) {
            messages.add(item.msg);
        }
        // ChannelAppInitializer logs its attachBaseContext and its onCreate
        assertEquals(List.of("hidden_b70", "hidden_b250"), messages);
    }
}
