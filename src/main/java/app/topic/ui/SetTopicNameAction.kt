/*
 * Stamps the given topic name onto a loaded summary and publishes it through the view model's
 * summary live data.
 */
package app.topic.ui

import com.cyrerio.uni.business.topic.TopicSummary

internal class SetTopicNameAction(private val viewModel: TopicViewModel, private val topicName: String) : Function1<TopicSummary, Unit> {
    override fun invoke(summary: TopicSummary) {
        val summaryLiveData = viewModel.summary
        summary.topicName = topicName
        summaryLiveData.value = summary
    }
}
