/*
 * Sets an invite card to its rejected look once the chat SDK reports a successful expansion
 * update; an error leaves the card unchanged.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.RongIMClient

class RejectExpansionCallback(
    val provider: CoWorkerInviteMessageProvider,
    val holder: ViewHolder
): RongIMClient.OperationCallback() {
    override fun onError(errorCode: RongIMClient.ErrorCode) {

    }

    override fun onSuccess() {
        provider.setRejectedState(holder)
    }
}
