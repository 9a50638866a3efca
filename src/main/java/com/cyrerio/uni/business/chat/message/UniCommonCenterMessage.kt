/*
 * Wraps one string in a JSON envelope under the key jsonString, sends it as UTF-8 message bytes
 * and parses it back from those bytes.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniCommonCenterMessage". jsonString
 * holds the JSON of a UniCommonCenterMessageBean.
 */
@MessageTag(value = "UniCommonCenterMessage", flag = MessageTag.ISCOUNTED)
class UniCommonCenterMessage() : MessageContent() {
    var jsonString: String? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        jsonString = if (json.has("jsonString")) json.getString("jsonString") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // JSONObject.put with a null value adds no key, so a null jsonString encodes as {} and
        // decodes back to null through the has check.
        json.put("jsonString", jsonString)
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    data class UniCommonCenterMessageBean(
        val content: String = "",
    )
}
