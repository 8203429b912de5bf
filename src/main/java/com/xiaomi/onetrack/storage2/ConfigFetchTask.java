/*
 * Lets ConfigManager.fetchIfNeeded be posted to an executor.
 */
package com.xiaomi.onetrack.storage2;

public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.fetchIfNeeded();
    }
}
