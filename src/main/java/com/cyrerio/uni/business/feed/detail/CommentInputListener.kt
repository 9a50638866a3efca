/*
 * Dialog callback that posts a comment when the user submits text. Only onSelect does any work;
 * the confirm, bind and dismiss callbacks are empty.
 */
package com.cyrerio.uni.business.feed.detail

import android.view.View
import app.click.DialogCallback
import app.network.support.handleError
import app.network.support.onSuccess

internal class CommentInputListener(private val activity: FeedDetailActivity) : DialogCallback {

    override fun onConfirm() {
    }

    override fun onBindView(view: View) {
    }

    override fun onSelect(targetId: String?, content: String, extra: String?) {
        activity.showLoading()
        // Ids containing "_" belong to comments, anything else is the feed itself
        val commentType = if (targetId != null && targetId.contains("_")) "comment" else "feed"
        // A null targetId posts against activity.feedId as type "feed"; for example, targetId
        // "12_34" posts to that id as type "comment".
        val liveData = activity.commentViewModel.loadCommentFeed(targetId ?: activity.feedId, content, commentType)
        // The activity is the lifecycle owner, and both the success path and the error path hide
        // the loading shown above.
        liveData.observe(activity) {
            it.onSuccess(CommentPostCallback(activity))
            it.handleError(CommentErrorHandler(activity))
        }
    }

    override fun onDismiss() {
    }
}
