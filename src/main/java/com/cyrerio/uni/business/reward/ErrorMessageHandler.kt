/*
 * Copies a network error's message, when it has one, to the clipboard.
 */
package com.cyrerio.uni.business.reward

import app.ui4.copyToClipboard
import com.cyrerio.uni.network.LitNetError

object ErrorMessageHandler : (LitNetError) -> Unit {


    override fun invoke(error: LitNetError) {
            error.message?.copyToClipboard()
    }
}
