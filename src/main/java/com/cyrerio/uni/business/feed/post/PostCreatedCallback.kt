/*
 * Success callback for creating a feed. It hides loading, shows post_success, and copies the form
 * values onto any existing activity.feedBean. It then posts the returned feed and finishes the
 * activity.
 */
package com.cyrerio.uni.business.feed.post

import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedPostSuccessEvent
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import app.ui4.copyToClipboard

internal class PostCreatedCallback(
    private val activity: FeedPostActivity,
    private val pics: List<FeedMediaFile>,
    private val videos: List<FeedMediaFile>,
) : (FeedBean?) -> Unit {
    /**
     * Unlike the edit path, a null activity.feedBean is skipped here rather than throwing.
     */
    override fun invoke(newFeed: FeedBean?) {
        activity.hideLoading()
        copyToClipboard(activity.getString(R.string.post_success))
        activity.feedBean?.apply {
            content = FeedPostActivity.buildLinkTagsJson(activity)
            visibility = if (activity.binding.inputMenu.isPrivateChecked()) 2 else 1
            work_info = activity.bud
            work_type = activity.bud?.type ?: 0
            vote_info = FeedPostActivity.buildVoteInfo(activity)
            // The label selects this callback's lists; inside apply, a plain pics would resolve to
            // the feed's own property.
            this.pics = this@PostCreatedCallback.pics
            this.videos = this@PostCreatedCallback.videos
        }
        // No event is posted when the server returns no feed, but the activity still finishes.
        newFeed?.let {
            org.greenrobot.eventbus.EventBus.getDefault().post(FeedPostSuccessEvent(it))
        }
        activity.finish()
    }
}
