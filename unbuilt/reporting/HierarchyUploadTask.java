/*
 * Uploads a view-hierarchy payload only when it differs from the last one recorded. The background
 * step compares against the RequestCache and updates it. The main-thread step then pushes the JSON
 * to each registered view whose tag the task targets.
 */
package reporting;

import android.text.TextUtils;

import records.ViewRecord;

import bridge.HierarchyReporter;
import bridge.ReportRegistry;

import viewstate.ViewState;

import json.JsonComparator;

import java.util.Collections;
import java.util.HashSet;

import store.RequestCache;

import org.json.JSONObject;

public final class HierarchyUploadTask extends ReportTask {

    public HierarchyUploadTask(RequestCache host, HashSet<String> tags,
            JSONObject payload, long timestamp) {
        super(host, tags, payload, timestamp);
    }

    @Override
    public final String doInBackground(Object[] param) {
        RequestCache cache = (RequestCache) host;
        JSONObject lastPayload = cache.lastPayload;
        // Nothing to send when the payload equals the last one sent.
        if (JsonComparator.isEquivalent(payload, lastPayload)) {
            return null;
        }
        // Recorded before delivery, so an identical payload queued next returns null even if this
        // one reached no view.
        cache.lastPayload = payload;
        return payload.toString();
    }

    @Override
    public final void onPostExecute(String result) {

        // The duplicate case returns null, which counts as empty, so no view is touched; super
        // still runs and the queue moves on.
        if (!TextUtils.isEmpty(result)) {

            final ReportRegistry registry = ReportRegistry.instance;
            if (registry != null) {
                for (ViewRecord record : Collections.unmodifiableCollection(registry.records)) {
                    if (tags.contains(record.tag)) {
                        ViewState state = record.state;
                        // Skips views updated after this snapshot: with timestamp 100, a view
                        // whose updatedAt is 90 is sent the payload and one at 120 is not.
                        if (timestamp >= state.updatedAt) {
                            state.status = 2;
                            HierarchyReporter reporter = HierarchyReporter
                                    .instance;
                            reporter.send(state.getView(),
                                    "setNativeViewHierarchy",
                                    result, state.viewId);
                        }
                    }
                }
            }
        }
        super.onPostExecute(result);
    }
}
