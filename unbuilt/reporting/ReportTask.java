/*
 * Base for queued report tasks. Each carries a payload, the tags of the views it targets and the
 * time it was captured, and is bound to a RequestCache host.
 */
package reporting;

import java.util.HashSet;

import org.json.JSONObject;

import store.RequestCache;

public abstract class ReportTask extends QueuedTask {

    public final long timestamp;
    public final HashSet<String> tags;
    public final JSONObject payload;

    public ReportTask(RequestCache host, HashSet<String> tags, JSONObject payload,
            long timestamp) {
        super(host);
        // The tags are copied, so later changes to the caller's set don't change which views
        // receive this task; the payload is kept by reference.
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }

}
