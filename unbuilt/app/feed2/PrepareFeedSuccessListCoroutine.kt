package app.feed2

import com.cyrerio.uni.business.feed.post.FeedPostActivity

suspend inline fun prepareFeedSuccessList(activity: FeedPostActivity): Any? {
    // Uploads the adapter's images under "feed", with null as the third argument.
    return activity.createImageAdapter().let {
        activity.uploadImages(it, "feed", null)
    }
}
