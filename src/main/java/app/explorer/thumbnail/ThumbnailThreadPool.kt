/*
 * Holds the shared thumbnail executor, which MediaUtils.loadThumbnail creates on first use,
 * together with pool sizes derived from the processor count. It also supplies a factory that names
 * the threads it creates.
 */
package app.explorer.thumbnail

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThumbnailThreadPool {
    var executor: ThumbnailPoolExecutor? = null

    /**
     * With 8 processors the core size is 9 and the maximum 17.
     */
    val corePoolSize = Runtime.getRuntime().availableProcessors() + 1
    val maximumPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1

    class ThumbnailPoolExecutor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        unit: TimeUnit?,
        workQueue: LinkedBlockingDeque<Runnable?>?,
        threadFactory: ThumbnailThreadFactory?
    ) : ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        1,
        unit,
        workQueue,
        threadFactory
    )


    class ThumbnailThreadFactory : ThreadFactory {
        private val namePrefix: String
        private val threadCount = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            // Names run "OK-Thread1", "OK-Thread2" and so on; the atomic counter keeps names
            // distinct when threads are made concurrently.
            val thread = Thread(r, namePrefix + threadCount.getAndIncrement())
            thread.priority = Thread.NORM_PRIORITY
            return thread
        }

        init {
            namePrefix = "OK-Thread"
        }
    }
}
