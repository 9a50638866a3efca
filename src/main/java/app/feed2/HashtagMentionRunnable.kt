/*
 * Runnable that inserts the "#" hashtag trigger into the post editor's text field when it runs.
 */
package app.feed2

import app.ui.binding.ActivityFeedPostBinding as FeedPostBinding
import com.cyrerio.uni.business.feed.post.FeedPostActivity

class HashtagMentionRunnable(
    private val activity: FeedPostActivity,
) : Runnable {

    override fun run() {
        (activity.binding as FeedPostBinding).etPost.insertTrigger("#")
    }

}
