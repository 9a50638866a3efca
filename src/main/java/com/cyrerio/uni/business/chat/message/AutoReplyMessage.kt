package com.cyrerio.uni.business.chat.message

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

/**
 * Chat message type "AutoReplyMessage": the FAQ card, which carries no fields; its questions and answers are the app's strings.
 */
@MessageTag(value = "AutoReplyMessage", flag = MessageTag.ISCOUNTED)
class AutoReplyMessage() : MessageContent() {
    constructor(data: ByteArray) : this()

    override fun encode(): ByteArray = "{}".toByteArray(Charsets.UTF_8)
}
