/*
 * Suspend call that passes the given parameters unchanged to userService.report and returns its
 * reply.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel

class UserReportRequest(private val viewModel: ReportViewModel, private val params: Map<String, Any>) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.userService.report(params)
}
