/*
 * Holds a FIFO deque of QueuedTasks and runs them one at a time. runNext starts the head task, and
 * that task's onPostExecute clears running and calls runNext again, which chains through the
 * deque.
 */
package reporting;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler implements
        QueuedTask.TaskQueueOwner {

    public final ArrayDeque<QueuedTask> tasks = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;

    public QueuedTask running = null;

    public TaskScheduler() {
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // One core and one maximum thread over an unbounded queue, so tasks handed to this
        // executor never run in parallel.
        executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue);
    }

    // Starts the next queued task on the single-thread executor, if any.
    public final void runNext() {
        // On an empty deque running becomes null and nothing starts.
        running = tasks.poll();
        if (running != null) {
            // AsyncTask requires this call on the main thread and throws IllegalStateException if
            // the task was already executed.
            running.executeOnExecutor(executor);
        }
    }

}
