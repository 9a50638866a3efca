/*
 * Carries one optional string, bud, as a counted chat message: encode writes it into a UTF-8 JSON
 * object, and the byte-array constructor reads it back.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniShareMessage". Its
 * fields travel as one JSON object.
 */
@MessageTag(value = "UniShareMessage", flag = MessageTag.ISCOUNTED)
class UniShareMessage() : MessageContent() {
    var bud: String? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        bud = if (json.has("bud")) json.getString("bud") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // A null bud drops the key, so the bytes are {} and decoding gives null again.
        json.put("bud", bud)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
