/*
 * Base for pooled work: run brackets the subclass's doWork with listener start and end
 * notifications, and resultCode carries an integer that the task or its submitter sets.
 */
package app.network.http.client.task;

public abstract class AbstractTask implements Runnable {
    public int resultCode = 0;
    public TaskListener listener;

    @Override
    public void run() {
        // The listener is read again before the end call, so one set or cleared during doWork is
        // honoured; if doWork throws, onTaskEnd is skipped.
        TaskListener startListener = listener;
        if(startListener != null){
            startListener.onTaskStart(this);
        }
        this.doWork();
        TaskListener endListener = listener;
        if(endListener != null){
            endListener.onTaskEnd(this);
        }
    }
    /**
     * 执行业务处理
     */
    public abstract void doWork();


    public int getResultCode() {
        return resultCode;
    }
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
