/*
 * Base for RTM handlers; preHandle passes the message type as from.
 */
package app.rtm

import com.oblavex.core.message.RtmMessageWrapper

abstract class RtmMessageHandler {

    abstract fun handle(rtmMessageWrapper: RtmMessageWrapper, from: String)
}
