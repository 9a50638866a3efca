/*
 * Presents the local user as a member of the manager's current channel.
 */
package app.realtime

import io.agora.rtm.RtmChannelMember

/**
 * 表示当前频道的一名成员
 */
class ChatMember(private val manager: ChatManager) : RtmChannelMember() {
    /**
     * Throws once leave() has cleared the manager's channel.
     */
    override fun getChannelId(): String {
        return manager.channel!!.id
    }
    override fun getUserId(): String {
        return manager.userInfo.uid
    }
}
