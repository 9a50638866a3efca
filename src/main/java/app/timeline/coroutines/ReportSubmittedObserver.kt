/*
 * Callback that ignores its argument and sets the view model's reportSent state to true.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel

class ReportSubmittedObserver(private val viewModel: ReportViewModel) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        viewModel.reportSent.value = true
    }
}
