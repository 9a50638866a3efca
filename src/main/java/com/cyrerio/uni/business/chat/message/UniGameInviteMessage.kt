/*
 * Carries the playing string as the only key of a JSON object, read from and written to UTF-8
 * message bytes.
 */
package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniGameInviteMessage". Its
 * fields travel as one JSON object.
 */
@MessageTag(value = "UniGameInviteMessage", flag = MessageTag.ISCOUNTED)
class UniGameInviteMessage() : MessageContent() {
    var playing: String? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        playing = if (json.has("playing")) json.getString("playing") else null
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        // put drops a null playing, giving {}, which the byte constructor reads back as null.
        json.put("playing", playing)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
