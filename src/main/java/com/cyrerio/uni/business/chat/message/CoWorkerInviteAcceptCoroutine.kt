package com.cyrerio.uni.business.chat.message

import app.network.support.ApiClient
import app.network.support.withMain
import app.ui4.copyToClipboard
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.CoroutineScope

/**
 * The accept button's request (for CoWorkerInviteAcceptListener, in the form of its sibling
 * CoWorkerInviteRequestCoroutine, which rejects): accepts the invite on the backend, then records "STATUS_ACCEPT" in
 * the message's "status" expansion, which the provider reads back when binding.
 */
class CoWorkerInviteAcceptCoroutine(
    private val bean: UniCoWorkerInviteMessage.CoWorkerInviteBean,
    private val message: UiMessage,
    private val provider: CoWorkerInviteMessageProvider,
    private val holder: ViewHolder
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = try {
            ApiClient.api.create(LoginApi::class.java).acceptCollaboration(mapOf("id" to bean.work.id))
        } catch (e: Throwable) {
            IResult((e as? ApiException)?.errorCode ?: -1, e.message, null)
        }
        withMain({
            result.apply {
                if (isSuccess) {
                    RongIMClient.getInstance().updateMessageExpansion(
                        hashMapOf("status" to "STATUS_ACCEPT"),
                        this@CoWorkerInviteAcceptCoroutine.message.uId,
                        AcceptExpansionCallback(provider, holder)
                    )
                } else {
                    message?.apply { copyToClipboard(this) }
                    // Code 1408: the invite was withdrawn, as the reject path reads it.
                    if (code == 1408) {
                        RongIMClient.getInstance().updateMessageExpansion(
                            hashMapOf("status" to "STATUS_CANCEL"),
                            this@CoWorkerInviteAcceptCoroutine.message.uId,
                            CancelExpansionCallback(provider, holder)
                        )
                    }
                }
            }
        }, scope)
    }

    /** Switches the bound card to its accepted look once the expansion is written (as RejectExpansionCallback). */
    class AcceptExpansionCallback(
        val provider: CoWorkerInviteMessageProvider,
        val holder: ViewHolder
    ) : RongIMClient.OperationCallback() {
        override fun onError(errorCode: RongIMClient.ErrorCode) {
        }

        override fun onSuccess() {
            provider.setAcceptedState(holder)
        }
    }
}
