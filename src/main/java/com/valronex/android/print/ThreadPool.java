/*
 * Lazily creates one shared ThreadPool whose cached executor runs each added task on an idle or
 * new thread. getInstantiation is synchronized, so concurrent first calls get the same instance.
 */
package com.valronex.android.print;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor for the printer work.
 */
public class ThreadPool {
    private static ThreadPool threadPool;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
