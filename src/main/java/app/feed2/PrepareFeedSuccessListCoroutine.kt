package app.feed2

import com.cyrerio.uni.business.feed.post.FeedPostActivity

/**
 * Passes the activity's image adapter to uploadImages with "feed" and returns the resulting uri
 * and string pairs.
 */
suspend inline fun prepareFeedSuccessList(activity: FeedPostActivity): List<Pair<android.net.Uri, String>> {
    return activity.imageAdapter.let {
        activity.uploadImages(it, "feed", null)
    }
}
