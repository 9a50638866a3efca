package app.party3

import io.agora.rtm.RtmChannelMember

/**
 * Told when members join or leave the party's chat channel, or when the member list is reloaded.
 */
interface PartyMemberListener {
    fun onMemberListRefreshed()
    fun onMemberJoined(member: RtmChannelMember)
    fun onMemberLeft(member: RtmChannelMember)
}
