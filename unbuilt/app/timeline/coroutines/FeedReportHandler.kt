package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel
import kotlin.jvm.internal.Lambda

class FeedReportHandler(private val viewModel: ReportViewModel) : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * The response body is ignored; any success sets reportPending to true.
     */
    override fun invoke(result: Any) {
        viewModel.reportPending.k(true)
    }
}
