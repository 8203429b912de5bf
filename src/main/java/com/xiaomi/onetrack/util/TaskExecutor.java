package com.xiaomi.onetrack.util;

/** Runs the analytics store's background tasks on the program's shared task pool. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        app.network.http.client.task.TaskExecutor.getInstance().post(task);
    }
}
