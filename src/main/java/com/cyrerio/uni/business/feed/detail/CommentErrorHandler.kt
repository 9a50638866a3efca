/*
 * Error callback for comment posting: passes any non-null message to copyToClipboard, then always
 * hides the loading indicator.
 */
package com.cyrerio.uni.business.feed.detail

import app.ui4.copyToClipboard

internal class CommentErrorHandler(private val activity: FeedDetailActivity) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        message?.let {
            copyToClipboard(it)
        }
        activity.hideLoading()
    }
}
