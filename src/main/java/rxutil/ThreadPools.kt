/*
 * Holds a shared thread pool that grows with the CPU count. With 4 processors it keeps 8 core
 * threads, allows up to 16 threads and queues up to 64 tasks.
 */
package rxutil

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPools {

    val executor = Runtime.getRuntime().run {
        val availableProcessors = availableProcessors()
        // Threads past the core count start only when the queue is full. They end after 60 s idle.
        // When both limits are reached, DiscardPolicy drops the new task without any error.
        ThreadPoolExecutor(
                availableProcessors * 2, // SUPPRESS CHECKSTYLE
                availableProcessors * 4,
                60L, TimeUnit.SECONDS, LinkedBlockingDeque(availableProcessors * 16),
                ThreadPoolExecutor.DiscardPolicy())
    }
}
