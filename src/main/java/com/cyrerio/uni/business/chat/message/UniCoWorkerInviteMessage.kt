package com.cyrerio.uni.business.chat.message

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniCoWorkerInviteMessage": an
 * invitation to co-edit a world. Its [data] is a [CoWorkerInviteBean] as JSON.
 */
@MessageTag(value = "UniCoWorkerInviteMessage", flag = MessageTag.ISCOUNTED)
class UniCoWorkerInviteMessage() : MessageContent() {
    var data: String? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        this.data = if (json.has("data")) json.getString("data") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("data", data)
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    /** The invited world and the profile of who invited. */
    data class CoWorkerInviteBean(var work: BudEntity = BudEntity(), var profile: UserInfo = UserInfo())
}
