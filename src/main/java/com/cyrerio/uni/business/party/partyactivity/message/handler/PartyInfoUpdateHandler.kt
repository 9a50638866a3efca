/*
 * Handles party_info_update by posting the decoded PartyNameChanged on the EventBus and then
 * setting the room name of PartyManager's current session to party_info.name. The body is decoded
 * twice, once for the event and once for the name.
 */
package com.cyrerio.uni.business.party.partyactivity.message.handler

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.PartyRoom
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo
import org.greenrobot.eventbus.EventBus as EventHub
import app.bud.util.JsonUtil
import app.party3.PartyManager
import party.message.CheckedPartyMessageHandler

/**
 * 房间属性发生变化
 */
@PartyMessageType(types = ["party_info_update"])
class PartyInfoUpdateHandler : CheckedPartyMessageHandler() {

    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        EventHub.getDefault()
            .post(JsonUtil.fromJson(PartyNameChanged::class.java, wrapper.body))

        // 获取当前会话
        val currentSession = PartyManager.getInstance().session

        // Skipped when there is no current session or it has no room; the session argument is not
        // used here.
        currentSession?.room?.let { room ->
            room.name = JsonUtil.fromJson(PartyNameChanged::class.java, wrapper.body).party_info.name
        }
    }

    data class PartyNameChanged(
        val operator: UserInfo,
        val party_info: PartyRoom
    ) : BaseBean
}
