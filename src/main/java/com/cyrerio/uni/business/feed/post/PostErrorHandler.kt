/*
 * Error callback for editFeed that hides loading, then passes any non-null message to
 * copyToClipboard.
 */
package com.cyrerio.uni.business.feed.post

import app.ui4.copyToClipboard

internal class PostErrorHandler(private val activity: FeedPostActivity) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        activity.hideLoading()
        message?.let {
            copyToClipboard(it)
        }
    }
}
