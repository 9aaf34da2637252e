/*
 * Runs submitted tasks on one shared pool, created on the first getInstance call, that keeps up to
 * 4 core threads, queues 400 tasks, and only then grows toward 50 threads. Idle threads, core ones
 * included, end after 5 seconds. A task refused when all 50 threads are busy and the queue is full
 * is dropped. If that task is a WblRunnable, its onError receives a RejectedExecutionException.
 */
package com.zalroro.common.thread;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具
 */
public final class ThreadPoolUtils {

    private final int CORE_POOL_SIZE = 4;            //核心线程数
    private final int MAX_POOL_SIZE = 50;            //最大线程数
    private final int KEEP_ALIVE_TIME = 5;           //闲置线程存活时间 秒
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(400);    //线程池所使用的缓冲队列，400是容量
    private final ThreadPoolExecutor threadpool;

    private ThreadPoolUtils() {
        threadpool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.DiscardPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (r instanceof WblRunnable) {
                    try {
                        ((WblRunnable) r).onError(new RejectedExecutionException("Task " + r.toString() +
                                " rejected from " +
                                executor.toString()));
                    } catch (Exception e) {
                        // Errors thrown by onError are caught here, so they never reach the caller
                        // of execute.
                        e.printStackTrace();
                    }
                }
            }
        });
        try{
            threadpool.allowCoreThreadTimeOut(true);
        }catch (Throwable throwable){
            Log.e("ThreadPoolUt",""+throwable.getMessage());
        }
    }

    public static ThreadPoolUtils getInstance() {
        return Instance.instance;
    }

    private static final class Instance {
        /**
         * The holder class is initialised on first access, and the JVM makes that one-time
         * creation thread-safe.
         */
        private static final ThreadPoolUtils instance = new ThreadPoolUtils();
    }

    /**
     * 添加任务
     */
    public void execute(Runnable runnable) {
        // A null task is ignored instead of failing inside the executor.
        if (threadpool != null && runnable != null) {
            threadpool.execute(runnable);
        }
    }
}
