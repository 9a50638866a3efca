/*
 * Sends one feed report through the view model's user service when invoked as a suspend call.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel

class FeedReportCall(
    private val viewModel: ReportViewModel, private val feedId: Long,
    private val reason: String, private val detail: String, private val source: String
) {

    /**
     * The feed id is sent as text, and the three strings go in as map entries.
     */
    suspend operator fun invoke() =
        viewModel.userService.reportFeed(
            feedId.toString(),
            mutableMapOf<String, Any>("reason" to reason, "detail" to detail, "source" to source)
        )
}
