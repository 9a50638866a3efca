package app.task

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread: the party code hands its SDK callbacks here so they touch its
 * state and listeners on the main thread only. A task posted from the main thread runs later, not
 * inside the caller.
 */
object TaskExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun execute(task: Runnable) {
        mainHandler.post(task)
    }
}
