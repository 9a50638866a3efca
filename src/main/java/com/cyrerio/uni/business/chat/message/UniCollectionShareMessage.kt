package com.cyrerio.uni.business.chat.message

import app.bud.util.JsonUtil
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniCollectionShareMessage": a shared collection board. The board travels as JSON in "board"; boardBean is the
 * same board read back, for the card (CollectionShareMessageProvider).
 */
@MessageTag(value = "UniCollectionShareMessage", flag = MessageTag.ISCOUNTED)
class UniCollectionShareMessage() : MessageContent() {
    var board: String? = null

    var boardBean: CollectBoard? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        board = if (json.has("board")) json.getString("board") else null
        boardBean = board?.let { JsonUtil.fromJson(CollectBoard::class.java, it) as? CollectBoard }
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("board", board)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
