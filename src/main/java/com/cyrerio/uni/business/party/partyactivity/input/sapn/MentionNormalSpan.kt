package com.cyrerio.uni.business.party.partyactivity.input.sapn

import android.text.style.ForegroundColorSpan

/**
 * Colours an "@name" mention in the party chat input and message list. It carries the mentioned
 * user's name and uid, so the text can be written back as "@(name:NAME,id:UID)" when it is sent.
 */
class MentionNormalSpan(color: Int) : ForegroundColorSpan(color) {
    var name: String = ""
    var uid: String = ""
    var content: String = ""

    fun configMention(name: String, uid: String, content: String) {
        this.name = name
        this.uid = uid
        this.content = content
    }
}
