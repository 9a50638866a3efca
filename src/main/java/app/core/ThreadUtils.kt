/*
 * Gives a shared ten-thread pool for background work and a main-thread dispatcher that runs the
 * task at once when already on the main looper and otherwise posts it to a main-looper handler.
 */
package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    val executor: ExecutorService = Executors.newFixedThreadPool(10)
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: Runnable) = executor.execute(task)

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) = MainThreadDispatcher.runOnMainThread(runnable)
    object MainThreadDispatcher {
        fun runOnMainThread(runnable: Runnable) {
            // Running inline keeps main-thread callers synchronous, while other threads get the
            // task queued behind pending main-thread messages.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run()
            } else {
                mainHandler.post(runnable)
            }
        }
    }
}
