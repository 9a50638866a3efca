/*
 * Builds tracking parameters afresh on each call from the fragment's current state, so they match
 * what is shown at that moment. A missing host activity gives the sort order "hot", and a missing
 * topic gives an empty name.
 */
package app.topic.ui

import com.cyrerio.uni.business.topic.TopicDetailActivity

/**
 * Tracking parameters for the topic list currently shown
 */
class TopicQueryParams(private val parent: FeatureLabelListFragment) : () -> Map<String, String> {

    override fun invoke(): Map<String, String> {
        val sortOrder = (parent.activity as? TopicDetailActivity)?.sortOrder ?: "hot"
        val topicName = parent.topicData?.work_type ?: ""
        return mapOf(
            "sort_order" to sortOrder,
            "tag" to topicName,
            "sub_page_name" to topicName
        )
    }
}
