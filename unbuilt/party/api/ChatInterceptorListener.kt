/*
 * Declares one callback that receives chat text plus an optional chat type and interceptor
 * callback.
 */
package party.api

import com.oblavex.partybasic.net.PartyChatInterceptor

interface ChatInterceptorListener {

    fun dispatchChatMessage(
        text: String,
        chattype: PartyChatInterceptor.ChatType?,
        interceptor: PartyChatInterceptor.Callback?
    )
}
