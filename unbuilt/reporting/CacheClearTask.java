/*
 * Queued task that clears the RequestCache's remembered last payload on the background thread and
 * returns a null result.
 */
package reporting;

import store.RequestCache;

public final class CacheClearTask extends QueuedTask {

    public CacheClearTask(TaskHost host) {
        super(host);
    }

    @Override
    public final String doInBackground(Object[] param) {
        ((RequestCache) host).lastPayload = null;
        return null;
    }
}
