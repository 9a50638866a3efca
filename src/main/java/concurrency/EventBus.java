package concurrency;

import app.core.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * Where the voice engine's callbacks hand their work: post queues a job on the main thread (never
 * inline), the executor runs slow work (the engine's destroy) off it. Both are the app's shared
 * ones in ThreadUtils.
 */
public final class EventBus {
    private EventBus() {
    }

    public static void post(Runnable job) {
        ThreadUtils.INSTANCE.getMainHandler().post(job);
    }

    public static ExecutorService getExecutor() {
        return ThreadUtils.INSTANCE.getExecutor();
    }
}
