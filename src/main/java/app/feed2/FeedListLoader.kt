package app.feed2

import com.cyrerio.uni.business.feed.post.FeedPostActivity

class FeedListLoader(
    private val activity: FeedPostActivity,
) {
    /**
     * Uploads the picked videos under "feed", passing null for the progress callback; the
     * result pairs each local Uri with its object name.
     */
    suspend fun load() = activity.run {
        uploadVideos(videoAdapter, "feed", null)
    }
}
