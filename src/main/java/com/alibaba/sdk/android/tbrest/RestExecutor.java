/*
 * Runs background send tasks on one lazily created scheduled pool held in a static field, so every
 * instance shares it. The first execute call builds the pool from that instance's poolSize and the
 * static priority as they are at that moment. Later changes to either leave the existing pool
 * untouched.
 */
package com.alibaba.sdk.android.tbrest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台发送任务的线程池
 */
public class RestExecutor  {
    public static ScheduledExecutorService executor;
    public static int priority = Thread.MIN_PRIORITY;
    public Integer poolSize = DEFAULT_POOL_SIZE;

    private static final int DEFAULT_POOL_SIZE = 2;

    /**
     * Pool creation is guarded by the class lock so concurrent first calls, from any instance,
     * create only one shared static pool.
     */
    public synchronized void execute(Runnable task) {
        try {
            synchronized (RestExecutor.class) {
                if (executor == null) {
                    executor = Executors.newScheduledThreadPool(poolSize, new PriorityThreadFactory(priority));
                }
            }
            // Failures here, including a null poolSize failing to unbox, are caught and printed
            // instead of reaching the caller.
            executor.submit(task);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class PriorityThreadFactory implements ThreadFactory {
        private final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable task) {
            // Thread names count up from RestSend:0 through the shared static counter.
            Thread thread = new Thread(task, "RestSend:" + threadCounter.getAndIncrement());
            thread.setPriority(priority);
            return thread;
        }
    }

    public static final AtomicInteger threadCounter = new AtomicInteger();
}
