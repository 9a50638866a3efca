/*
 * Error callback that copies a non-null message to the clipboard and ignores the throwable and
 * code.
 */
package com.cyrerio.uni.business.pay.store

import app.ui4.copyToClipboard

object AwardUserErrorHandler : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(e: Throwable?, code: Int?, msg: String?) {
        if (msg != null) {
            msg.copyToClipboard()
        }
    }
}
