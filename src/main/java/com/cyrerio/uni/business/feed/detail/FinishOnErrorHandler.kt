/*
 * Error callback that hands any non-null message to copyToClipboard, then finishes the activity,
 * closing the screen.
 */
package com.cyrerio.uni.business.feed.detail

import app.ui4.copyToClipboard

internal class FinishOnErrorHandler(private val activity: FeedDetailActivity) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        message?.let {
            copyToClipboard(it)
        }
        activity.finish()
    }
}
