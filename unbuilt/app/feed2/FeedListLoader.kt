package app.feed2

import com.cyrerio.uni.business.feed.post.FeedPostActivity

class FeedListLoader(
    private val activity: FeedPostActivity,
) {
    /**
     * Always loads the "feed" list into the activity's feed adapter, passing null for the last
     * argument.
     */
    suspend fun load() = activity.run {
        loadFeed(feedAdapter(), "feed", null)
    }
}
