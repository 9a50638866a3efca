/*
 * Makes handle final, so subclasses implement only handleSession and always go through the session
 * lookup in PartyMessageHandler.
 */
package party.message

import com.oblavex.core.message.RtmMessageWrapper

abstract class CheckedPartyMessageHandler : PartyMessageHandler() {

    final override fun handle(wrapper: RtmMessageWrapper, type: String) {
        super.handle(wrapper, type)
    }

}
