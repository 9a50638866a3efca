/*
 * Calls the service's searchTarget with a query holding targetId and a limit fixed at 20, and
 * returns its reply as Any?.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * Perform search target request
 */
class SearchTargetRequest(
    private val viewModel: ChatViewModel,
    private val targetId: String
) {
    suspend operator fun invoke(): Any? {
        val query = mapOf(
            "targetid" to targetId,
            "limit" to 20
        )
        return viewModel.service.searchTarget(query)
    }
}
