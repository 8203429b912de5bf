package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The client's background threads: a pool for its tasks and one worker for the service connection. */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getWorkExecutor() {
        return workExecutor;
    }
}
