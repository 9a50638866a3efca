/*
 * Sets the view model's reportPending value to true on each call, whatever result is passed in.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel
import lambda.LambdaBase

class FeedReportHandler(private val viewModel: ReportViewModel) : LambdaBase(1), (Any) -> Unit {

    override fun invoke(result: Any) {
        viewModel.reportPending.value = true
    }
}
