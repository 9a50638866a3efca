/*
 * On a failed request, copies a non-null message to the clipboard and dismisses
 * GameDetailActivity's dialog.
 */
package com.cyrerio.uni.business.home

import app.ui4.copyToClipboard

class ErrorHandler(private val activity: GameDetailActivity) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, msg: String?) {
        msg?.copyToClipboard()
        activity.dismissDialog()
    }
}
