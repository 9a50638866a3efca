/*
 * Request body for loading a topic summary, sending the hashtag and the user's region as read at
 * each invocation.
 */
package app.topic.ui

import com.cyrerio.uni.business.login.LoginModel

internal class LoadSummaryLambda(private val viewModel: TopicViewModel, private val hashTag: String) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.service.fetchTopicSummary(
            mapOf(
                "hashtag_name" to hashTag,
                "region" to LoginModel.userInfo.region
            )
        )
    }
}
