package com.cyrerio.uni.business.chat.message

import app.bud.util.JsonUtil
import com.cyrerio.uni.business.timeline.album.AlbumData
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import org.json.JSONObject

/**
 * Chat message type "UniAlbumShareMessage": a shared board (album). The board travels as JSON in "board"; boardBean is the same
 * board read back, for the card (AlbumShareMessageProvider).
 */
@MessageTag(value = "UniAlbumShareMessage", flag = MessageTag.ISCOUNTED)
class UniAlbumShareMessage() : MessageContent() {
    var board: String? = null

    var boardBean: AlbumData? = null

    constructor(data: ByteArray) : this() {
        val json = JSONObject(String(data, Charsets.UTF_8))
        board = if (json.has("board")) json.getString("board") else null
        boardBean = board?.let { JsonUtil.fromJson(AlbumData::class.java, it) as? AlbumData }
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("board", board)
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
