/*
 * Supplies tracking parameters for a TopicWorksFragment, built fresh on each call: the host's sort
 * order, defaulting to "hot", and the topic's work_type as tag and sub-page name.
 */
package app.topic.ui

import com.cyrerio.uni.business.topic.TopicDetailActivity

class TopicParamsSupplier(private val fragment: TopicWorksFragment) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        val sortOrder = (fragment.activity as? TopicDetailActivity)?.sortOrder ?: "hot"
        return mapOf(
            "sort_order" to sortOrder,
            "tag" to (fragment.topicType?.work_type ?: ""),
            "sub_page_name" to (fragment.topicType?.work_type ?: "")
        )
    }
}
