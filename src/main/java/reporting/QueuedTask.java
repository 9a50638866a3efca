/*
 * Base AsyncTask for work that runs one task at a time. Each task keeps a host object, and when
 * its result reaches the main thread it hands control back to its queue owner so the next task
 * starts.
 */
package reporting;

import android.os.AsyncTask;

public abstract class QueuedTask extends AsyncTask<Object, Void, String> {

    public final TaskHost host;
    public TaskQueueOwner pending;

    public QueuedTask(TaskHost host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(String result) {
        // Lets the owning scheduler start the next queued task.
        if (pending != null) {
            // pending must be a TaskScheduler; any other TaskQueueOwner throws ClassCastException.
            TaskScheduler scheduler = (TaskScheduler) pending;
            scheduler.running = null;
            scheduler.runNext();
        }
    }

    public interface TaskQueueOwner {
    }

    public interface TaskHost {
    }
}
