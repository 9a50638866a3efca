package concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the voice engine's callbacks hand their work: post runs a job on the main thread, the
 * executor runs slow work (the engine's destroy) off it.
 */
public final class EventBus {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private EventBus() {
    }

    public static void post(Runnable job) {
        MAIN.post(job);
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
