/*
 * Success callback for a posted comment: hides loading and, when a comment is returned, posts it
 * with the feed id on the default EventBus.
 */
package com.cyrerio.uni.business.feed.detail

import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.mention.entity.CommentBean

internal class CommentPostCallback(private val activity: FeedDetailActivity) : (CommentBean?) -> Unit {
    override fun invoke(bean: CommentBean?) {
        activity.hideLoading()
        bean?.let {
            org.greenrobot.eventbus.EventBus.getDefault().post(CommentStatusChangeEvent(activity.feedId, it))
        }
    }
}
