/*
 * Success callback for editing a feed. It ignores the response, hides loading and shows
 * post_success. It then writes the form values and media onto activity.feedBean, posts
 * FeedEditSuccessEvent and finishes.
 */
package com.cyrerio.uni.business.feed.post

import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedEditSuccessEvent
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import app.ui4.copyToClipboard

internal class PostSuccessCallback(
    private val activity: FeedPostActivity,
    private val pics: List<FeedMediaFile>,
    private val videos: List<FeedMediaFile>,
) : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {
        activity.hideLoading()
        copyToClipboard(activity.getString(R.string.post_success))
        // Throws if activity.feedBean is null; editing assumes an existing feed.
        activity.feedBean!!.apply {
            content = FeedPostActivity.buildLinkTagsJson(activity)
            visibility = if (activity.binding.inputMenu.isPrivateChecked()) 2 else 1
            work_info = activity.bud
            work_type = activity.bud?.type ?: 0
            vote_info = FeedPostActivity.buildVoteInfo(activity)
            // The label selects this callback's lists; inside apply, a plain pics would mean the
            // feed's own property.
            this.pics = this@PostSuccessCallback.pics
            this.videos = this@PostSuccessCallback.videos
        }.also {
            // The event carries the same mutated feedBean instance, not the ignored server
            // response.
            org.greenrobot.eventbus.EventBus.getDefault().post(FeedEditSuccessEvent(it))
        }
        activity.finish()
    }
}
