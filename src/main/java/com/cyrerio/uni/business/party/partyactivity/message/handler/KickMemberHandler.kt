/*
 * Reacts to a kick message only when the logged-in user is the target. In that case it logs the
 * kick, releases PartyManager's current session and posts ExitPartyEvent on the EventBus with the
 * message's channel so listeners can leave the room. A kick of any other member makes no local
 * change and adds no chat entry.
 */
package com.cyrerio.uni.business.party.partyactivity.message.handler

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.ExitPartyEvent
import org.greenrobot.eventbus.EventBus as EventHub
import app.bud.util.JsonUtil
import logging.AppLogger
import app.party3.PartyManager
import party.message.CheckedPartyMessageHandler

@PartyMessageType(types = ["party_chat_kick_member"])
class KickMemberHandler : CheckedPartyMessageHandler() {

    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        val body = wrapper.body
        val msg = JsonUtil.fromJson(KickMemberMessage::class.java, body)
        //被踢的人，是当前登录此设备的用户
        if (msg.target.uid == LoginModel.userInfo.uid) {
            AppLogger.i(
                "KickMemberHandler",
                "user:${msg.operator.uid} kicked user(me):${msg.target.uid}"
            )
            // Releases the session held by PartyManager rather than the session argument passed to
            // this method.
            PartyManager.getInstance().releaseSession(PartyManager.getInstance().session, 0)
            // The channel falls back to an empty string when the raw RTM message is absent.
            EventHub.getDefault().post(ExitPartyEvent(wrapper.rawRtmMessage?.channel ?: ""))
        }
    }

    data class KickMemberMessage(val operator: UserInfo, val target: UserInfo) : BaseBean
}
