/*
 * Keeps one fixed, ordered list of eight chat message renderers and providers, each created once
 * when the object is first used.
 */
package app.chat.message

import chat.message.AdminMuteMessageRenderer
import chat.message.AnnouncementMessageRenderer
import chat.message.EnterPartyMessageRenderer
import chat.message.PartyChatMessageProvider
import chat.message.PartyNameChangeProvider
import chat.message.SystemMessageProvider
import chat.message.WelcomeMessageProvider
import com.cyrerio.uni.business.party.partyactivity.message.custom.CommonBroadcastMessage

object ChatMessageTypes {
    /**
     * Every entry is built eagerly in this order, so a failing constructor shows up on the first
     * access to this object.
     */
    val messageTypes: List<ChatMessageRenderer> = listOf(
        PartyChatMessageProvider(),
        AnnouncementMessageRenderer(),
        SystemMessageProvider(),
        EnterPartyMessageRenderer(),
        CommonBroadcastMessage(),
        AdminMuteMessageRenderer(),
        PartyNameChangeProvider(),
        WelcomeMessageProvider()
    )
}
