/*
 * Base for RTM handlers that act on the current party: handle fetches the session from
 * PartyManager and passes it on to handleSession.
 */
package party.message

import app.party3.PartyManager
import app.rtm.RtmMessageHandler
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession

abstract class PartyMessageHandler : RtmMessageHandler() {

    override fun handle(wrapper: RtmMessageWrapper, type: String) {
        val session = PartyManager.getInstance().session
        // With no active session the message is dropped and handleSession is not called.
        handleSession(type, wrapper, session ?: return)
    }

    abstract fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession)

}
