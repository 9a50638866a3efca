/*
 * Moves rawMsg between this object and the UTF-8 bytes of a JSON object that has only that key.
 * UniCommonMessageBean lists six string fields, each defaulting to empty.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniCommonMessage". rawMsg
 * holds the JSON of a UniCommonMessageBean.
 */
@MessageTag(value = "UniCommonMessage", flag = MessageTag.ISCOUNTED)
class UniCommonMessage() : MessageContent() {
    var rawMsg: String? = null

    constructor(data: ByteArray) : this() {
        // Malformed bytes make the JSONObject constructor throw, and the exception propagates out
        // of this constructor. A missing key leaves rawMsg null.
        val json = JSONObject(String(data, Charsets.UTF_8))
        rawMsg = if (json.has("rawMsg")) json.getString("rawMsg") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("rawMsg", rawMsg)
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    data class UniCommonMessageBean(
        val imageUri: String = "",
        val title: String = "",
        val content: String = "",
        val button: String = "",
        val route: String = "",
        val type: String = "",
    )
}
