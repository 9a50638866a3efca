/*
 * Sends a view-hierarchy payload without comparing it to the last one. The background step only
 * serializes the JSON. The main-thread step delivers it to registered views with matching tags and
 * marks each with status 3.
 */
package reporting;

import records.ViewRecord;

import bridge.HierarchyReporter;
import bridge.ReportRegistry;

import viewstate.ViewState;

import java.util.Collections;
import java.util.HashSet;

import store.RequestCache;

import org.json.JSONObject;

public final class NativeHierarchyTask extends ReportTask {

    public NativeHierarchyTask(RequestCache host, HashSet<String> tags,
            JSONObject payload, long timestamp) {
        super(host, tags, payload, timestamp);
    }

    @Override
    public final String doInBackground(Object[] param) {
        return payload.toString();
    }

    @Override
    public final void onPostExecute(String result) {
        final ReportRegistry registry = ReportRegistry.instance;
        if (registry != null) {
            for (ViewRecord record : Collections.unmodifiableCollection(registry.records)) {
                if (tags.contains(record.tag)) {
                    ViewState state = record.state;
                    // A view already at status 3 is skipped, so each view gets this payload once
                    // until its status changes; views updated after the snapshot time are skipped
                    // too.
                    if (timestamp >= state.updatedAt
                            && state.status != 3) {
                        state.status = 3;
                        HierarchyReporter reporter = HierarchyReporter.instance;
                        reporter.send(state.getView(), "setNativeViewHierarchy", result,
                                state.viewId);
                    }
                }
            }
        }
        // Reached whether or not any view matched, so the queue always advances.
        super.onPostExecute(result);
    }
}
