/*
 * Receives callbacks from AbstractTask.run just before and just after doWork, on the thread
 * running the task.
 */
package app.network.http.client.task;

public interface TaskListener {
    void onTaskStart(AbstractTask task);
    void onTaskEnd(AbstractTask task);
}
