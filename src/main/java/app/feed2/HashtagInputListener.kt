/*
 * Reacts to tags in the post editor. An "at" tag opens a friend-search dialog, and a "#" tag shows
 * the hashtag list, filled either with cached hot topics or with recommendations for the typed
 * text. Deleting a tag hides that list, and finishing an edit does nothing.
 */
package app.feed2

import android.view.View
import androidx.core.os.bundleOf
import bio.span.ContentEditListener
import search.SearchFriendFragment
import app.topic.ui.HotTopicCache
import app.ui.binding.ActivityFeedPostBinding as FeedPostBinding
import app.ui4.showDialogIn
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.topic.adapter.TopicInputSelectAdapter.TopicInputBean

class HashtagInputListener(
    private val activity: FeedPostActivity
) : ContentEditListener {

    override fun onEditFinished() {}

    override fun onTagDeleted(content: String) {
        (activity.binding as FeedPostBinding).rvHashtag.setVisibility(View.GONE)
    }

    override fun onTagTyped(type: String, content: String) {
        if (type == "at") {
            (activity.binding as FeedPostBinding).etPost.getSelectionEnd()
            val searchFragment = SearchFriendFragment()
            searchFragment.arguments = bundleOf("from" to "editBio")
            searchFragment.showDialogIn(activity)
        } else if (type == "#") {
            (activity.binding as FeedPostBinding).rvHashtag.setVisibility(View.VISIBLE)
            val inputList = mutableListOf<TopicInputBean>()
            val hotList = HotTopicCache.hotTopicList
            // A bare "#" or empty text lists every cached hot topic unfiltered, each wrapped with
            // marker 2.
            if (content == "#" || content.isEmpty()) {
                inputList.addAll(hotList.map { TopicInputBean(it, 2) })
                activity.topicAdapter.setList(inputList)
            } else {
                // Every "#" is stripped before the query, so "#cat" asks for recommendations on
                // "cat".
                val s = content.replace("#", "")
                // TopicResponseHandler fills dList from each result, and the same list is then
                // handed to the adapter.
                val dList = ArrayList<TopicInputBean>()
                val topicViewModel = activity.budViewModel
                // recommended topics for the typed text, observed on the activity's lifecycle
                topicViewModel.recommendTopic(s).observe(activity) { result ->
                    TopicResponseHandler(hotList, s, dList, activity, content)(result)
                    activity.topicAdapter.setList(dList)
                }
            }
        }
    }
}
