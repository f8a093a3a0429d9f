/*
 * Hands out two process-wide executors that are built lazily on first request and then reused. One
 * keeps a fixed set of five worker threads, and the other grows and shrinks with demand.
 */
package com.obtato.zytg.utils.business;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {
    private static ExecutorService cacheThreadPool, fixedThreadPool;

    /**
     * Created on the first call and returned unchanged afterwards. Tasks are not queued in this
     * pool.
     */
    public static ExecutorService getCacheThreadPool() {
        if (cacheThreadPool == null) {
            cacheThreadPool = newCacheThreadPool();
        }
        return cacheThreadPool;
    }

    /**
     * Created with five threads on the first call. The same instance is returned for the life of
     * the process.
     */
    public static ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            fixedThreadPool = newFixedThreadPool(5);
        }
        return fixedThreadPool;
    }


    /**
     * 创建一个固定的线程池
     *
     * @param nThreads 线程池使用线程的个数
     * @return
     */
    private static ExecutorService newFixedThreadPool(int nThreads) {
        // Core and maximum size are equal and the queue is unbounded, so at most nThreads tasks
        // run at once while the rest wait in the queue.
        return new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }


    /**
     * 创建一个自增的线程池
     *
     * @return
     */
    private static ExecutorService newCacheThreadPool() {
        // A SynchronousQueue holds no tasks, so each submission either goes to an idle thread or
        // starts a new one. Idle threads end after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }


}
