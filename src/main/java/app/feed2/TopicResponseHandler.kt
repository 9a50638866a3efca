/*
 * Turns a hot-topic lookup result into rows for the activity's topicAdapter. On success with
 * returned tags, it puts the typed keyword first when no returned tag has exactly that name, then
 * adds the returned tags as type 1. Otherwise, and on error, it adds a type-10 row with empty
 * fields and then the local hashtags as type 2. Rows are appended to the caller's inputList, which
 * nothing here clears, and that whole list is passed to setList.
 */
package app.feed2

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.topic.HashtagBean
import com.cyrerio.uni.business.topic.HotTopicBean
import com.cyrerio.uni.business.topic.adapter.TopicInputSelectAdapter.TopicInputBean

class TopicResponseHandler(
    private val hashtags: ArrayList<HashtagBean>,
    private val keyword: String,
    private val inputList: ArrayList<TopicInputBean>,
    private val activity: FeedPostActivity,
    private val pendingText: String,
) : (Result<HotTopicBean>) -> Unit {

    override fun invoke(res: Result<HotTopicBean>) {
        res.onSuccess { bean: HotTopicBean? ->
            if (bean != null && bean.hash_tag_info.isNotEmpty()) {
                // The match is on the exact name: keyword "cat" with returned names "cats" and
                // "catnip" gives rows cat(0), cats(1), catnip(1).
                if (!bean.hash_tag_info.asSequence().map { it.hash_tag_name }.toList().contains(keyword)) {
                    val newTagItem = TopicInputBean(HashtagBean(keyword, "", 0), 0)
                    inputList.add(0, newTagItem)
                }

                val addedHashItems = bean.hash_tag_info.map { item ->
                    item.highlightContent = keyword
                    TopicInputBean(item, 1)
                }
                inputList.addAll(addedHashItems)
            } else {
                if (!hashtags.asSequence().map { it.hash_tag_name }.toList().contains(keyword)) {
                    val newTagItem = TopicInputBean(HashtagBean(keyword, "", 0), 0)
                    inputList.add(0, newTagItem)
                }
                inputList.add(TopicInputBean(HashtagBean("", "", 0), 10))

                val addedHashItems = hashtags.map { item ->
                    TopicInputBean(item, 2)
                }
                inputList.addAll(addedHashItems)
            }

            activity.topicAdapter.setList(inputList)
        }
        res.handleError { _, _, _ ->
            val newTagItem = TopicInputBean(HashtagBean(pendingText, "", 0), 0)
            inputList.add(0, newTagItem)
            inputList.add(TopicInputBean(HashtagBean("", "", 0), 10))

            val addedHashItems = hashtags.map { item ->
                TopicInputBean(item, 2)
            }
            inputList.addAll(addedHashItems)
            activity.topicAdapter.setList(inputList)
        }
    }
}
