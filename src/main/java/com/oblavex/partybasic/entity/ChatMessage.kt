/*
 * Chat message bean with defaults for every field; sender details are kept as an untyped map.
 */
package com.oblavex.partybasic.entity

data class ChatMessage(
    var id: Long = 0,
    var type: String = "",
    var from: Map<String, Any?>? = null,
    var content: String = "",
    var timestamp: Long = 0
) : PartyBaseBean {
    companion object

    fun isNormalTextMessage(): Boolean {
        return true
    }

    fun getSenderId(): String {
        // A null map, a missing "uid" key or a non-String value gives an empty string.
        return from?.get("uid") as? String ?: ""
    }

    // Messages are identified by id alone
    override fun equals(other: Any?): Boolean {
        if (other !is ChatMessage) return false
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
