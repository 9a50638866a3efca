/*
 * Receives an RTM message wrapper together with a user ID string.
 */
package app.rtc

import com.oblavex.core.message.RtmMessageWrapper

interface RtmMessageListener {
    fun onMessage(message: RtmMessageWrapper, userId: String)
}
