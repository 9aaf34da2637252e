/*
 * Gives the program one shared ThreadPoolExecutor, created on the first getInstance call through
 * the nested Holder class. Callers pass Runnables to execute. When both the threads and the
 * bounded queue are full, the rejection handler reports the failure to ErrorHandlingTask instances
 * through onError. Any other rejected task is dropped without notice.
 */
package com.zalroro.common.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    public static ThreadPoolManager getInstance() {
        return Holder.getInstance();
    }

    private final int corePoolSize;
    private final int maxPoolSize;
    private final int keepAliveSeconds;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;

    public void execute(Runnable runnable) {
        // A null runnable is skipped, because ThreadPoolExecutor would throw NullPointerException
        // for it.
        if (executor != null && runnable != null) {
            executor.execute(runnable);
        }
    }

    private ThreadPoolManager() {
        corePoolSize = 4;
        maxPoolSize = 50;
        keepAliveSeconds = 5;
        // Up to 4 threads start first, then tasks wait in this queue up to 400, then extra threads
        // start up to 50; with 50 running and 400 queued, the next task is rejected.
        workQueue = new LinkedBlockingQueue<Runnable>(400);
        executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                workQueue,
                new ThreadPoolExecutor.DiscardPolicy(){
                    // Runs on the thread that called execute; exceptions from onError are only
                    // printed, so execute itself does not throw for a rejected task.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        try {
                            if(r instanceof ErrorHandlingTask) {
                                ((ErrorHandlingTask) r).onError(new RejectedExecutionException("Task " +
                                        r.toString() + " rejected from " +
                                        e.toString()
                                ));
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });

        try {
            // Lets even the 4 core threads end after 5 idle seconds, so an unused pool keeps no
            // threads alive.
            executor.allowCoreThreadTimeOut(true);
        } catch (Throwable e) {
            new StringBuilder().append("").append(e.getMessage());
        }
    }

    public static final class Holder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
        private Holder() {}
        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }
}
