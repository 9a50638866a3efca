/*
 * Sends an optional topic string as a counted chat message; the byte-array constructor undoes
 * encode, and both use UTF-8 JSON.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniTopicShareMessage". Its
 * fields travel as one JSON object.
 */
@MessageTag(value = "UniTopicShareMessage", flag = MessageTag.ISCOUNTED)
class UniTopicShareMessage() : MessageContent() {
    var topic: String? = null

    /**
     * Throws JSONException if the bytes are not a JSON object; a missing topic key leaves topic
     * null.
     */
    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        topic = if (json.has("topic")) json.getString("topic") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("topic", topic)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
