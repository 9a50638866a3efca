/*
 * Round-trips the feed string through a one-key JSON object encoded as UTF-8 bytes.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniFeedShareMessage". Its
 * fields travel as one JSON object.
 */
@MessageTag(value = "UniFeedShareMessage", flag = MessageTag.ISCOUNTED)
class UniFeedShareMessage() : MessageContent() {
    var feed: String? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        // The has check makes an absent key leave feed null, where getString alone would throw.
        feed = if (json.has("feed")) json.getString("feed") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("feed", feed)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
