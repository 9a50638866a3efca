/*
 * Creates pool threads through the default executor factory and renames each one
 * PlayBillingLibrary-N from a shared counter.
 */
package billing.productdetails;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayBillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        StringBuilder stringBuilder = new StringBuilder("PlayBillingLibrary-");
        // getAndIncrement returns the old value, so threads are numbered 1, 2, 3 and so on, unique
        // even under concurrent calls.
        stringBuilder.append(threadCounter.getAndIncrement());
        thread.setName(stringBuilder.toString());
        return thread;
    }
}
