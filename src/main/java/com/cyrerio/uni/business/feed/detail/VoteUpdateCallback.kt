/*
 * After a vote request, hides loading and copies only the returned vote_info onto the held feed
 * before passing it to bindVote.
 */
package com.cyrerio.uni.business.feed.detail

import com.cyrerio.uni.business.feed.bean.FeedBean

internal class VoteUpdateCallback(
    private val activity: FeedDetailActivity,
    private val feed: FeedBean,
) : (FeedBean?) -> Unit {
    override fun invoke(updated: FeedBean?) {
        activity.hideLoading()
        updated?.let {
            feed.vote_info = it.vote_info
            activity.bindVote(feed)
        }
    }
}
