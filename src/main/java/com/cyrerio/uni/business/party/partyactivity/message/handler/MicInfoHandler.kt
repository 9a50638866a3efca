/*
 * Applies mic_info updates to the session's microphone seats. The body is parsed into MicList,
 * converted with toMicStatusMap and passed to updateMicList. Unlike the other handlers, this one
 * extends PartyMessageHandler rather than the checked variant.
 */
package com.cyrerio.uni.business.party.partyactivity.message.handler

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.PartyMicInfo
import com.cyrerio.core.platform.BaseBean
import app.bud.util.JsonUtil
import app.rtc.LogUtil
import app.party.toMicStatusMap
import party.message.PartyMessageHandler

/**
 * 麦位发生变化
 */
@PartyMessageType(types = ["mic_info"])
class MicInfoHandler : PartyMessageHandler() {

    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        when (type) {
            "mic_info" -> {
                LogUtil.log("MicInfoHandler", "handleMessage: $wrapper")
                val body = wrapper.body
                val micList = JsonUtil.fromJson(MicList::class.java, body)
                val micInfos = micList?.mic_infos
                // A null parse result, a null list or an empty list returns early, so the session
                // keeps its previous mic state instead of being cleared.
                if (micInfos.isNullOrEmpty()) {
                    return
                }
                session.updateMicList(micInfos.toMicStatusMap())
            }

        }
    }

    data class MicList(
        val mic_infos: List<PartyMicInfo>? = emptyList()
    ) : BaseBean
}
