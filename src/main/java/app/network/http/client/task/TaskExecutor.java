/*
 * Holds three thread pools, one single-threaded, one cached and one fixed at two threads, behind a
 * lazily created shared instance. executeOnPool picks a pool by number; execute, post and
 * postDelayed all end on the cached pool, with postDelayed wrapping the Runnable in an
 * AbstractTask that sleeps first.
 */
package app.network.http.client.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.xiaomi.onetrack.util.Logger2;

/**
 * 异步线程的执行器，用\CachedThreadPool实现
 */
public class TaskExecutor {
    public ExecutorService cachedPool = null;
    public ExecutorService fixedPool = null;
    public ExecutorService singlePool = null;

    /**
     * 单例模式
     */
    public static final class Holder{
        /**
         * Built when Holder is first touched, which the JVM does once and thread-safely, so the
         * pools come into being on the first getInstance call.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor();
        public static TaskExecutor getInstance(){
            return INSTANCE;
        }
    }
    public static TaskExecutor getInstance(){
        return Holder.getInstance();
    }
    /**
     * 构造函数
     */
    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);//线程池
        cachedPool = Executors.newCachedThreadPool();//线程池
        singlePool = Executors.newSingleThreadExecutor();
    }
    /**
     * 在CachedThreadPool上执行任务
     * @param task AbstractTask对象
     */
    public void execute(AbstractTask task) {
        executeOnPool(task, 2);
    }
    /**
     * 执行任务
     * @param task AbstractTask对象
     * @param poolType int型, 1为单例, 2为cachePool，3为fixed池
     */
    public void executeOnPool(AbstractTask task, int poolType) {
        ExecutorService pool = null;
        // Only 1, 2 and 3 select a pool; any other value drops the task without running it or
        // notifying its listener.
        switch (poolType) {
            case 1:
                pool = singlePool;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 3:
                pool = fixedPool;
                break;
            default:
                return;
        }
        pool.execute(task);
    }

    public void post(final Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 延时后在CachedThreadPool上执行runnable
     */
    public void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable == null) {
            return;
        }
        // The delay is spent sleeping on a cached-pool thread, so each pending post holds a thread
        // for its whole delay.
        AbstractTask mHandlerTask = new AbstractTask () {
            @Override
            public void doWork() {
                try {
                    // A negative delay makes sleep throw IllegalArgumentException, which ends the
                    // task before runnable runs; an interrupt is only printed and runnable then
                    // runs early.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String tagw = Base64DecryptUtils.decrypt(new byte[]{}, 181)
                        + getResultCode();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 246), tagw);
                runnable.run();
            }
        };

        // Stamps the task with its submit time in whole seconds, which doWork puts into its log
        // line; 12,345 ms since the epoch gives 12.
        mHandlerTask.setResultCode((int) (System.currentTimeMillis() / 1000));
        execute(mHandlerTask);

    }
}
