/*
 * Error callback that hides the activity's loading indicator first, then hands any non-null
 * message to copyToClipboard.
 */
package com.cyrerio.uni.business.feed.detail

import app.ui4.copyToClipboard

internal class ErrorDismissHandler(private val activity: FeedDetailActivity) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        activity.hideLoading()
        message?.let {
            copyToClipboard(it)
        }
    }
}
