/*
 * Sends a reject request for an invite's work id. Back on the main dispatcher, it records the
 * outcome in the chat message's expansion map under "status". The expansion callbacks then restyle
 * the row through the provider, and the provider reads the same key on later binds.
 */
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

class CoWorkerInviteRequestCoroutine(
    private val bean: UniCoWorkerInviteMessage.CoWorkerInviteBean,
    private val message: UiMessage,
    private val provider: CoWorkerInviteMessageProvider,
    private val holder: ViewHolder
) {
    /**
     * Any thrown error becomes a failed result, so the branch below always runs on the main
     * dispatcher: the backend's code when it answered one (the converter throws it as ApiException), else -1.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = try {
            ApiClient.api.create(LoginApi::class.java).rejectCollaboration(
                mapOf(
                    "id" to bean.work.id
                )
            )
        } catch (e: Throwable) {
            IResult((e as? ApiException)?.errorCode ?: -1, e.message, null)
        }
        withMain({
            result?.apply {
                // On success the reject status is stored; the card only changes once the SDK
                // confirms the update.
                if (isSuccess){
                    RongIMClient.getInstance().updateMessageExpansion(
                        hashMapOf("status" to "STATUS_REJECT"),
                        this@CoWorkerInviteRequestCoroutine.message.uId,
                        RejectExpansionCallback(provider, holder)
                    )
                } else {
                    // Inside result.apply, message is the result's own text, which is copied to
                    // the clipboard; reaching the chat message needs the explicit this@ label.
                    message?.apply { copyToClipboard(this) }

                    // Backend code 1408 marks the card cancelled instead; any other failure leaves
                    // the card as it is.
                    if (code == 1408){
                        RongIMClient.getInstance().updateMessageExpansion(
                            hashMapOf("status" to "STATUS_CANCEL"),
                            this@CoWorkerInviteRequestCoroutine.message.uId,
                            CancelExpansionCallback(provider, holder)
                        )
                    }
                }
            }
        }, scope)
    }
}
