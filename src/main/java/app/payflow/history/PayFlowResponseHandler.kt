/*
 * Applies one page of pay-flow history to the history activity, replacing the list on refresh or
 * appending to it on load-more. The same refresh flag tells the list view which kind of load has
 * just finished.
 */
package app.payflow.history

import com.cyrerio.uni.business.pay.PayFlowHistoryResult
import com.cyrerio.uni.business.pay.history.PayFlowHistoryActivity
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui4.copyToClipboard

internal class PayFlowResponseHandler(
    private val activity: PayFlowHistoryActivity,
    private val refresh: Boolean
) {
    operator fun invoke(res: Result<PayFlowHistoryResult>) {
        res.onSuccess { result ->
            if (result != null) {
                if (refresh) {
                    activity.adapter.value.setList(result.flows.toMutableList())
                } else {
                    activity.adapter.value.addData(result.flows.toMutableList())
                }
                // Fewer than one page of 20 items means there is nothing more to load
                activity.binding.listView.finishLoading(
                    !refresh,
                    result.flows.size >= 20,
                    result.flows.isEmpty()
                )
            }
        }
        res.handleError { _, _, msg ->
            msg?.copyToClipboard()
            // A null message is shown as an empty hint, and the flag passes true only for
            // load-more.
            activity.binding.listView.finishLoadWithHint(msg.orEmpty(), !refresh)
        }
    }
}
